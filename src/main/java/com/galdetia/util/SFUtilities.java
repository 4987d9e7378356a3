package com.galdetia.util;

import com.apple.eio.FileManager;
import com.alletro.util.Debug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.Vector;

/**
 *  
 *  Class with myriad static utility methods.
 *  
 */
public class SFUtilities {

  /**
   * OS must be declared before WIN, because isWin reads SFUtilities.OS during static
   * initialization and a null OS would throw there.
   */
  final static public String OS = System.getProperty("os.name");

  final static public String OS_VERSION = System.getProperty("os.version");

  final static public boolean MAC = isMac();

  final static public boolean WIN = isWin();

  /**
   *
   * This checks for mrj.version to determine if this is OSX.
   *
   *
   * @return {@link Boolean}
   */
  public static boolean isMac()
  {
    // True whenever the mrj.version system property is set.
    if (System.getProperty("mrj.version") != null)
    {
      return true;
    }
    return false;
  }

  /**
   * @return {@link Boolean}
   */
  public static boolean isWin()
  {
    // The test is case-sensitive and matches "Win" anywhere in os.name.
    if (SFUtilities.OS.indexOf("Win") != -1)
    {
      return true;
    }
    return false;
  }

  /**
   * @param jarName the name of jar file, excluding the ".jar" extension.
   *        The jarName file should be in the working directory.
   * @return URL of jarName.jar, or null if it can't be formed.
   */
  public static URL getAppJarURL (String jarName)
  {
    return getAppJarURL(jarName, null);
  }

  /**
   * @param jarName the name of jar file, excluding the ".jar" extension.
   *        The jarName file should be in the working directory.
   * @param entryName optional entryName for a resource in the JAR.
   * @return URL of jarName.jar (or of the entry inside it), or null if it can't be formed.
   */
  public static URL getAppJarURL(String jarName, String entryName)
  {
    URL url = null;
    try
    {
      // Any exception while forming the URL is swallowed and the method returns null.
      // Without an entry name the URL names the jar's root, "!/", which a jar URL needs.
      url = new URL("jar:file://" + getAppJarPath(jarName, entryName == null ? "" : entryName));
    }
    catch (Exception e)
    {
    }

    return url;
  }

  /**
   * @param jarName the name of jar file, excluding the ".jar" extension.
   * @return String the absolute path to jarName.jar, resolved against the working directory.
   */
  public static String getAppJarPath (String jarName)
  {
    return getAppJarPath(jarName, null);
  }

  /**
   * @param jarName the name of jar file, excluding the ".jar" extension.
   * @param entryName optional entryName for a resource in the JAR.
   * @return String the absolute path to jarName.jar, resolved against the working directory,
   *         followed by "!/" and entryName if given.
   */
  public static String getAppJarPath (String jarName, String entryName)
  {
    String jarFileName = jarName + ".jar";
    // Resolved against the working directory (user.dir), not the location of any class.
    String appPath = new File(jarFileName).getAbsolutePath();

    if (entryName != null)
    { // Append (optional) entryName
      appPath = appPath + "!/" + entryName;
    }

    Debug.trace("getAppJarPath() " + appPath);
    return appPath;
  }

  /**
   * Returns the resource located right above the current working directory.
   * @param appName the name of Application that opened up another application (not used).
   * @param resourceName the name of resource with extension
   * @return the resource file
   */
  public static File getAppResourceFile (String appName, String resourceName)
  {
    // appName is ignored. The relative path is resolved against the working directory's parent
    // only when the file is used.
    return new File("../" + resourceName);
  }

  /**
   * Utility-method to get a reference to a file.
   * @param dialogTitle
   * @param filter
   * @throws java.lang.Exception
   * @return
   */
  public static File getFile (String dialogTitle, FilenameFilter filter) throws Exception
  {
    return getFile(dialogTitle, filter, "");
  }

  /**
   * Utility-method to get a reference to a file.
   * @param dialogTitle
   * @param filter
   * @param fileName
   * @throws java.lang.Exception
   * @return File
   */
  public static File getFile (String dialogTitle, FilenameFilter filter, String fileName)
          throws Exception
  {
    // Each call creates a new, never-shown Frame as the dialog owner, disposed once the dialog
    // closes.
    FileDialog fd = new FileDialog(new Frame(), dialogTitle, FileDialog.LOAD);

    fd.setFile(fileName);

    return handleFileDialog(fd, filter);
  }

  /**
   * Utility-method to put a file
   * @param dialogTitle the locale string to set as the dialog title.
   * @param filter the filter for the files shown in the dialog
   * @param fileName the name of file to set in dialog box as default
   * @throws java.lang.Exception
   * @return the file to write to or null if unable to save the file
   */
  public static File putFile (String dialogTitle, FilenameFilter filter, String fileName)
          throws Exception
  {
    return putFile(dialogTitle, filter, fileName, null);
  }

  /**
   * Utility-method to put a file
   * @param dialogTitle the locale string to set as the dialog title.
   * @param filter the filter for the files shown in the dialog
   * @param fileName the name of file to set in dialog box as default
   * @param directory The directory that you would like to display to user as default. Defaults to working directory.
   * @throws java.lang.Exception
   * @return the file to write to or null if unable to save the file
   */
  public static File putFile (String dialogTitle, FilenameFilter filter, String fileName, String directory)
          throws Exception
  {
    FileDialog fd = new FileDialog(new Frame(), dialogTitle, FileDialog.SAVE);

    /* file name */
    if (fileName != null)
      fd.setFile(fileName);
    
    if (directory != null)
      fd.setDirectory(directory);

    return handleFileDialog(fd, filter);
  }
  
  /**
   * Display the FileDialog and return File object if applicable
   * @param fd FileDialog
   * @param filter
   * @return the file from FileDialog or null if no file chosen.
   */
  private static File handleFileDialog (FileDialog fd, FilenameFilter filter)
  {
    fd.setFilenameFilter(filter);
    // For a modal FileDialog this blocks until the user closes it. getFile() is null when the
    // dialog is cancelled.
    fd.setVisible(true);
    fd.getOwner().dispose();

    if (fd.getFile() != null)
      return new File(fd.getDirectory() + fd.getFile());
    return null;

  }

  /**
   * 
   * Write a String to a file.
   *
   *
   * @param file {@link File}
   * @param strData {@link String}
   * @throws IOException 
   *
   */
  public static void writeFile (File file, String strData) throws IOException
  {
    // FileWriter replaces any existing content and encodes with the platform default charset.
    FileWriter out = new FileWriter(file);
    try {
      out.write(strData, 0, strData.length());
    } finally {
      out.close();
    }
  }
  
  /**
   * @param namePrefix what you want the file name to start with
   * @param extension
   * @return {@link String} unique filename e.g. <namePrefix>MMddyy-hhmmss.<extension>
   */
  public static String getFileNameFromTime (String  namePrefix, String extension)
  { 
    // HH is a 24-hour clock, so only names made within the same second are identical.
    SimpleDateFormat sdf = new SimpleDateFormat("MMddyy-HHmmss");
    Date now = new Date();
    
    return namePrefix + sdf.format(now) + "." + extension; 
  }

  /**
  *
  * Returns the file's type, taken from its extension in upper case.
  *
  * @param fid java.io.File
  * @return {@link java.lang.String}
  */
  public static String getFileType(File fid) throws IOException 
  {
    String sFileType = "";

    /* get the file type */
    if (MAC) 
    {
    }

    if (sFileType.trim().length() == 0) 
    {
      // No file type returned. Use extension.
      int dot = fid.getName().lastIndexOf(".");
          
      if (dot != -1) 
      {
        // Only the text after the last dot is used: "archive.tar.gz" gives "GZ", ".profile" gives
        // "PROFILE", and a name with no dot gives "".
        sFileType = fid.getName().substring(dot + 1).toUpperCase();
      }
    }
      
    return sFileType;
  } 

  /**
   * Finds a file relative to the current working directory.
   * @param fileName the file name that might exist near your working directory
   * @return {@link java.io.File} fileName if it exists, otherwise fileName
   * resolved against the directory four levels above the current working directory.
   */
  public static File findFileFromCWD (String fileName)
  {
    File file;

    file = new File(fileName);

    if (!file.exists())
    {
      // go four levels above the working directory
      file = new File(System.getProperty("user.dir"));
      // This needs the working directory to be at least four levels deep. Otherwise a
      // getParentFile() returns null and the chain throws NullPointerException. The resulting file
      // is not checked for existence.
      file = file.getParentFile().getParentFile().getParentFile().getParentFile();
      fileName = file + "/" + fileName;

    }
    return new File(fileName);
  }

  /**
   * Accepts an InputStream and copies it to a file specified.
   * Will close the streams when finished.
   *
   * @param in {@link java.io.InputStream}
   * @param fos {@link java.io.FileOutputStream}
   *
   */
  public static void copyStreamToFile(InputStream in, FileOutputStream fos) throws IOException 
    {
     byte[] buff = new byte[1024];
     int count = -1;

     try
     {
       while ((count = in.read(buff, 0, buff.length)) != -1) 
       {
            fos.write(buff, 0, count);
       }
     }
     finally
     {
       in.close();
       fos.close();
     }
  }

  /**
   *
   * Return the contents of a file as a string.
   *
   *
   * @param strFilePath {@link String}
   * @throws FileNotFoundException .
   * @throws IOException .
   * @return {@link String}
   *
  */
  public static String getStringFromFile (String strFilePath)
          throws FileNotFoundException, IOException
  {
    RandomAccessFile file = new RandomAccessFile(strFilePath, "r");
    try
    {
      // The int cast limits this to files under 2 GB. The bytes are decoded with the platform
      // default charset.
      byte[] byteFile = new byte[(int) file.length()];
      file.readFully(byteFile);
      return new String(byteFile);
    }
    finally
    {
      file.close();
    }
  }

  /**
   *
   * Get bytes from a URL.
   *
   *
   * @param url {@link URL}
   * @throws Exception .
   * @return {@link byte}[]
   *
   */
  public static byte[] getURLBytes (URL url) throws Exception
  {
    InputStream in = url.openStream();

    ByteArrayOutputStream bout = new ByteArrayOutputStream();

    byte[] buff = new byte[4096];

    int count = -1;

    try
    {
      // read(byte[]) returns at least 1 byte until the end of the stream, where it returns -1.
      while ((count = in.read(buff)) > 0)
      {
        bout.write(buff, 0, count);
      }
    }
    finally
    {
      in.close();
    }

    byte[] bytes = bout.toByteArray();

    bout.close();

    return bytes;
  }

  /**
   * Set alert location.
   *
   *
   * @param comp {@link Component} that we want to position
   * 
   */
  public static void setAlertLocation (Component comp)
  {
    // center horizontally, set location up screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int x = (screenSize.width - comp.getSize().width) / 2;
    // Example: for a 1024x768 screen and a 400x200 component, x = 312 and y = 284 - 40 = 244. The
    // component's size must be set first, and a component larger than the screen gets negative
    // coordinates.
    int y = (screenSize.height - comp.getSize().height) / 2 - 40;

    comp.setLocation(x, y);
  }

  /**
   *
   * Remove strDel from every String in a Vector.
   *
   *
   * @param vstrList java.util.Vector
   * @param strDel java.lang.String
   * @return modified Vector java.util.Vector
   */
  public static Vector removeStringFromVector
          (Vector vstrList, String strDel)
  {
    Enumeration enumeration = vstrList.elements();
    int index = 0;
    // Elements are replaced in place, so the caller's Vector changes too.

    while (enumeration.hasMoreElements()) {
      Object obj = enumeration.nextElement();

      String delType = strDel.getClass().getName();
      String elementType = obj.getClass().getName();

      // Only elements whose class is String are edited, and strDel must not be null. Example:
      // ["abcabc", 5] with "bc" becomes ["acabc", 5].
      if (elementType.equals(delType)) {
        String strTmp = SFUtilities.strRemove(strDel, (String) obj);

        if (strTmp != null) {
          vstrList.set(index, strTmp);
        }
      }
      index++;
    }

    return vstrList;
  }

  /**
   *
   * Round a double to three decimal places.
   *
   *
   * @param val double
   * @return double
   */
  public static double roundDouble (double val)
  {
    double mult = 1000.0;
    // Example: 1.23456 becomes Math.round(1234.56) = 1235, and 1235 / 1000 = 1.235.
    return Math.round(val * mult) / mult;
  }

  /**
   *
   * Remove the first occurrence of strDel from strSource.
   *
   *
   * @param strDel java.lang.String
   * @param strSource java.lang.String
   * @return java.lang.String
   *
   */
  public static String strRemove (String strDel, String strSource)
  {
    String strTmp = strSource;

    int strPos = strSource.indexOf(strDel);

    if (strPos != -1) {

      strTmp = strSource.substring(0, strPos);
      // Example: removing "lo" from "hello world" gives "hel world".
      strTmp += strSource.substring(strPos + strDel.length());
    }

    return strTmp;
  }

  /**
   * Format a String so that it can be read using html.
   *
   *
   * @param strText java.lang.String
   * @param fontName The font to be displayed. Must be set on the computer's os.
   * @param fontSize how large you want the font to be displayed
   * @param strColor a {@link Color} in hex format to represent color of the text
   * @return Formatted String java.lang.String
   */
  public static String setHTMLString (String strText, String fontName, String fontSize, String strColor)
  {
    final String strHTMLEnd = "</font></html>";
    String strSource = strText;

    // strColor is written after a '#', so it must be bare hex digits, as returned by
    // colorToHexString.
    strSource = "<html><font face=\"" + fontName + "\" size=" + fontSize
        + " color=\"#" + strColor + "\">" + strSource + strHTMLEnd;

    return strSource;
  }

  /**
   * Convert font point size of a string to an HTML font size.
   *
   *
   * @param fontSize int
   * @return java.lang.String
   *
   */
      public static String fontSizeToHTMLSize (int fontSize) 
      {
            String htmlFontSize = "3";

            if (fontSize <= 10) 
            {
                  // Example: 9 gives "-2" and 15 gives "+1". Only 12 and 13 keep the default "3".
                  htmlFontSize = "-2";
            } 
            else if (fontSize > 10 && fontSize < 12) 
            {
                  htmlFontSize = "-1";
            } 
            else if (fontSize > 13 && fontSize < 17) 
            {
                  htmlFontSize = "+1";
            } 
            else if (fontSize >= 17 && fontSize < 20) 
            {
                  htmlFontSize = "+2";
            } 
            else if (fontSize >= 20 && fontSize < 24) 
            {
                  htmlFontSize = "+3";
            } 
            else if (fontSize >= 24) 
            {
                  htmlFontSize = "+4";
            } 

            return htmlFontSize;
  }

  /**
   *
   * Format a java.awt.Color value to a hex value.
   *
   *
   * @param color Color
   * @return java.lang.String
   *
   */
  public static String colorToHexString (Color color)
  {
    final char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7',
    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    char[] buf;
    int c;
    buf = new char[6];
    // getRGB packs alpha into the top byte. Only the low 24 bits become digits, so alpha is
    // dropped: an opaque Color(255, 128, 0) gives "FF8000".
    c = color.getRGB();
    final int MASK = 0x000F;

    // one hex digit (4 bits) per step, lowest digit last
    for (int i = 0; i < 6; i++) {
      buf[5 - i] = hexDigit[c & MASK];
      c >>= 4;
    }

    return new String(buf);
  }

  /**
   * Returns the percent amount of memory used by the program
   *
   *
   * @return double
   *
   */
  public static double memoryUsed ()
  {
    Runtime run = Runtime.getRuntime();
    double free = run.freeMemory();
    double total = run.totalMemory();

    // The result is a fraction between 0 and 1, not a percent: with 100 MB total and 25 MB free it
    // is 0.75.
    double percent = (total - free) / total;

    return percent;
  }

  /**
   * Sleep.
   *
   *
   * @param intTime int
   *
   */
  public static void sleep (int intTime)
  {
    try {
      // Interruption and a negative time are both swallowed, and catching InterruptedException
      // clears the thread's interrupt status.
      Thread.sleep(intTime);
    } catch (Exception e) {
    }
  }

  /**
    * Debug a byte array.
    *
*
*
    * @param byteArray byte[]
    *
    */
  public static void printByteArray (byte[] byteArray)
  {
    String str = "";

    for (int i = 0; i < byteArray.length; i++) {
      // Bytes print as signed values, in the form "0 (12)  1 (-3)  ".
      str += i + " (" + byteArray[i] + ")  ";
    }

    Debug.trace(str);
  }

  /**
   * Reads a resource file and returns a Map object with
   * key, value pairs for all found resources.
   * 
   * @param file the resource file to read
   * @return resource Map
   * @throws Exception
   */
  public static Map getMapFromResourceFile (File file) throws Exception
  {
    PropertyResourceBundle prb = null;
    Enumeration keys;
    Map m = null;
    
    // A missing file yields an empty synchronized map, never null.
    if (file.exists())
    {
      prb = new PropertyResourceBundle(new FileInputStream(file));
      if (prb != null)
      {
        keys = prb.getKeys();
        m = Collections.synchronizedMap(new HashMap());
        
        while (keys.hasMoreElements())
        {
          String k = (String) keys.nextElement();
          m.put(k, prb.handleGetObject(k));
        }
      }
    }
    else
    {
      m = Collections.synchronizedMap(new HashMap());
    }
    
    return m; 
  }

  /**
   * Open the passed in url. Only on OSX is the url opened, using
   * com.apple.eio.FileManager; elsewhere nothing is done.
   * @param url A valid URL as defined by the OSX FileManager class.
   */
  public static void getURL(String url)
  {
    // On other platforms this does nothing, and an IOException is only traced.
    if (MAC){
      try
      {
        FileManager.openURL(url);
      }
      catch (IOException e)
      {
        Debug.trace("getURL: " + e.toString());
      }
    }
  }

  /**
   * Convert time to timecode. Can be as deep as hours.
   * @param time How much time has elapsed
   * @return Timecode in the form of 01:23:45.5
   */
  public static String convertSecondsToTimecode(double time)
  {
    double hours = (Math.floor(time / 3600));
    double minutes = 0;
    double seconds = 0.0;
    String timecode = "";

    time -= hours * 3600;

    // Example: 3725.5 gives hours 1, leaving 125.5, then minutes 2 and seconds 5.5, for
    // "01:02:05.5". With hours 0, the hours field is left out: 125.5 gives "02:05.5". Whole
    // seconds print as "05.0".
    minutes = (Math.floor(Math.floor(time) / 60));
    seconds = roundDouble(time - (minutes * 60));
    int intHours = (int) hours;
    int intMinutes = (int) minutes;
    String strSeconds = seconds+"";
    String strMinutes = intMinutes +"";
    if(intMinutes < 10) 
      strMinutes = "0"+intMinutes;
    if(seconds < 10) 
      strSeconds = "0"+seconds;
    
    timecode = strMinutes+":"+strSeconds;
    
    if(intHours > 0)
    {
      String strHours = intHours+"";
      if(intHours < 10) strHours = "0"+intHours;
      timecode = strHours+":"+timecode;
    }
    
    return timecode;
  }
   
}
