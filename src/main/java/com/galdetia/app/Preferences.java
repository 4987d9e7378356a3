/*
 * Locates, creates and loads the application's key/value preferences file. getInstance picks the
 * path: a per-app folder under ~/Library/Preferences on Mac, otherwise the APP.PreferencesFile
 * name relative to the working directory. When that file is missing, createFile copies the default
 * out of the app jar first. Loading fills a static map shared by every instance and replaced by
 * each loading constructor, and save() writes that map back to this instance's file.
 */
package com.galdetia.app;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.galdetia.util.SFUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

public class Preferences
	{
	// --- Protected
	protected static Map	_map;

	// --- Private
	private File			_prefFile;
	private File			_prefFolder;

	public Preferences()
		{
		}

	public Preferences(File f)
		{
		try
			{
			_prefFile			= f;
			// A read failure is only traced, leaving the previous map in place.
			_map					= SFUtilities.getMapFromResourceFile(f);
			}
		catch (Exception ex)
			{
			Debug.trace("Preferences: " + ex.toString());
			}
		}

	public static File createFile() throws Exception
		{
		File f					= null;
		String defaultFile	= Resources.getString("APP.PreferencesDefaultFile");

		// With no default-file resource, nothing is copied and null is returned, and getInstance
		// passes that null on to the constructor.
		if (defaultFile != null && !defaultFile.equals(""))
			{
			// --- Query app jar
			URL srcURL			= SFUtilities.getAppJarURL(Resources.getString("APP.MainClass"), defaultFile);
			Debug.trace("Preferences.createFile() source: " + srcURL.toString());

			if (SFUtilities.MAC)
				{
				// --- Check prefs folder
				File prefsFolder	= getPrefsFolder();

				// mkdir creates only the last level; its parent is the preferences or home folder
				// returned by getMainPrefsFolder.
				if (prefsFolder.exists() == false)
					prefsFolder.mkdir();

				f						= getPrefsFile();
				}
			else
				{
				f						= new File(Resources.getString("APP.PreferencesFile"));
				}

			// --- Write file
			Debug.trace("Preferences.createFile() copying to " + f.toString());
			// Any existing file at this path is overwritten with the jar copy.
			SFUtilities.copyStreamToFile(srcURL.openStream(), new FileOutputStream(f));
			Debug.trace("Wrote new preference file...");
			}
		else
			{
			Debug.trace("APP.PreferencesDefaultFile is " + defaultFile);
			}

		return f;
		}

	public static Map getMap()
		{
		return _map;
		}

	public File getFile()
		{
		return _prefFile;
		}

	public void save() throws IOException
		{
		String pref				= "";
		Iterator iter			= _map.keySet().iterator();
		Object obj				= null;
		Object key				= null;

		while (iter.hasNext())
			{
			key					= iter.next();
			obj					= _map.get(key);
			// One "key = value" line is written per entry, in the map's iteration order; a null
			// map throws here.
			pref					+= key + " = " + obj + "\n";
			}

		SFDocument.writeFile(_prefFile, pref);
		}

	public static File getMainPrefsFolder() throws IOException
		{
		File ret					= null;
		String envFolder		= System.getProperty("user.home");
		String prefsFolder	= envFolder + "/Library/Preferences";
		File temp				= new File(prefsFolder);

		// Falls back to the home folder when ~/Library/Preferences is absent, as it is off Mac.
		if (temp.exists())
			ret					= temp;
		else
			{
			// --- Regress to home folder
			Debug.trace("getMainPrefsFolder() doesn't exist! " + prefsFolder);
			ret					= new File(envFolder);
			}

		return ret;
		}

	public static File getPrefsFolder() throws IOException
		{
		String mainClass	= Resources.getString("APP.MainClass");
		return new File(getMainPrefsFolder().getAbsolutePath() + "/" + mainClass);
		}

	public static File getPrefsFile() throws Exception
		{
		File f					= new File(getPrefsFolder().toString() + "/" +
			Resources.getString("APP.PreferencesFile"));
		Debug.trace("getPrefsFile() " + f.toString());

		return f;
		}

	public static Preferences getInstance()
		{
		Preferences p		= null;

		try
			{
			File f			= null;

			// --- Create default if it doesn't exist
			if (SFUtilities.MAC)
				f				= getPrefsFile();
			else
				f				= new File(Resources.getString("APP.PreferencesFile"));
	
			// A missing file is recreated from the jar default before it is loaded.
			if (f == null || !f.exists())
				f				= createFile();
	
			p					= new Preferences(f);
			}
		catch (Exception ex)
			{
			// On any failure getInstance returns null.
			Debug.trace("createPrefs() " + ex.toString());
			ex.printStackTrace();
			}

		return p;
		}

	}
