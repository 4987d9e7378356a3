/*
 * Wraps a java.util.ResourceBundle of string properties and turns keyed values into typed values
 * and configured Swing components. Every typed getter reads through getString, which returns null
 * for a missing key, and then falls back to null or a caller default. Component factories build
 * keys by appending a suffix such as "Text", "Image", "Loc" or "Font" to a base name, and share
 * setButtonProperties and setComponentProperties for common settings. Icons come from the jar
 * given to setJar when one is open, otherwise from URLs resolved against the root given to
 * setRoot, so these should be set before icons are requested. A MessageFormat made on first use,
 * tied to the bundle's locale, fills message patterns.
 */
package com.alletro.util;

import com.galdetia.ui.SFSlider;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class ResourceBundle
{
  /**
   * Made on first use by getFormatter and then reused, so every formatMessage call shares this one
   * instance and overwrites its pattern.
   */
  private MessageFormat _formatter;
  /**
   * Base that getURL(String) resolves file names against, and the image source for getIcon(String)
   * when no jar is open.
   */
  private URL _root;
  /**
   * When non-null, getIcon(String) reads images from entries of this jar instead of from the root
   * URL.
   */
  private JarFile _jarFile;
  private java.util.ResourceBundle _resources;
  /**
   * When set, setComponentProperties gives it to every component before any per-name Font key is
   * applied.
   */
  private Font _globalFont;

  public ResourceBundle(String baseName, Locale locale)
  {
    // getBundle throws MissingResourceException when no bundle matches the base name, so
    // construction fails instead of giving an empty wrapper.
    _resources = java.util.ResourceBundle.getBundle(baseName, locale);
  }

  public void setRoot(URL root)
  {
    _root = root;
  }

  public URL getRoot()
  {
    return _root;
  }
  
  /**
   * The new jar is opened before the old one is closed. If opening throws IOException, the
   * exception is swallowed, _jarFile is not reassigned and the previous jar stays open and in use.
   */
  public void setJar(String jarName)
  {
	    try {
			JarFile previous = _jarFile;
			_jarFile = new JarFile(jarName);
			if (previous != null) previous.close();
		} catch (IOException e) {
		}
  }
  
  public JarFile getJar() 
  {
	  return _jarFile;
  }

  public Locale getLocale()
  {
    return _resources.getLocale();
  }

  /**
   * Turns the library's exception for an absent key into null; every other getter tests for null
   * to detect a missing key.
   */
  public String getString(String name)
  {
    String result = null;

    try {
      result = _resources.getString(name);
    }
    catch (MissingResourceException e) {
      // missing keys yield null
    }

    return result;
  }

  public boolean getBoolean(String name)
  {
    return getBoolean(name, false);
  }

  /**
   * Matching ignores case and surrounding spaces, so "Yes", " ON " and "true" all give true. Every
   * other present value gives false, after the dAssert call on values outside no, false and off.
   */
  public boolean getBoolean(String name, boolean def)
  {
    String value = getString(name);
    if (value == null) {
      return def;
    }

    value = value.trim().toLowerCase();
    if (value.equals("yes") || value.equals("true") || value.equals("on")) {
      return true;
    }

    Debug.dAssert(value.equals("no") || value.equals("false") || value.equals("off"),
                    "Value " + value + " undefined for boolean keys.");

    return false;
  }

  /**
   * A missing key and a value that fails to parse both give def; for example " 42 " gives 42,
   * while "4.2" gives def.
   */
  public int getInteger(String name, int def)
  {
    String value = getString(name);
    if (value == null) {
      return def;
    }

    int returnVal = def;

    try {
      returnVal = Integer.parseInt(value.trim());
    }
    catch (Exception ex) {
    }

    return returnVal;
  }

  /**
   * Same fallback as getInteger: " 1.5 " gives 1.5f, while a missing key or "abc" gives def.
   */
  public float getFloat(String name, float def)
  {
    String value = getString(name);
    if (value == null) {
      return def;
    }

    float returnVal = def;

    try {
      returnVal = Float.parseFloat(value.trim());
    }
    catch (Exception ex) {
    }

    return returnVal;
  }

  /**
   * Counts the commas to size the array, then parses each comma-separated piece after trimming it.
   * For "1, 2,3" two commas give an array of length 3 holding {1, 2, 3}. Any piece that fails to
   * parse, such as the empty one in "1,,2", discards the whole result and returns null.
   */
  public int[] getIntArray(String name)
  {
    String s = getString(name);
    if (s == null) {
      return null;
    }

    int[] returnVal = null;

    try {
      int nPos = 0;
      int nCount = 0;
      int i = 0;
      int nLast = 0;

      nPos = s.indexOf(',');
      while (nPos > 0) {
        nCount++;
        nPos = s.indexOf(',', nPos + 1);
      }
      returnVal = new int[nCount + 1];
      nPos = 0;
      i = 0;
      nLast = s.indexOf(',');
      while (nLast > 0) {
        returnVal[i] = Integer.parseInt(s.substring(nPos, nLast).trim());
        nPos = nLast + 1;
        nLast = s.indexOf(',', nLast + 1);
        i++;
      }
      // The text after the last comma, or the whole string when there is no comma, fills the final
      // slot.
      returnVal[nCount] = Integer.parseInt(s.substring(nPos).trim());
    }
    catch (Exception ex) {
      returnVal = null;
    }

    return returnVal;
  }

  /**
   * Splits on commas with the same counting and scanning as getIntArray but keeps the pieces as
   * strings. A value with no comma gives a one-element array.
   */
  public String[] getStringArray(String name)
  {
    String s = getString(name);
    if (s == null) {
      return null;
    }

    String[] returnVal = null;

    try {
      int nPos = 0;
      int nCount = 0;
      int i = 0;
      int nLast = 0;

      nPos = s.indexOf(',');
      while (nPos > 0) {
        nCount++;
        nPos = s.indexOf(',', nPos + 1);
      }
      returnVal = new String[nCount + 1];
      nPos = 0;
      i = 0;
      nLast = s.indexOf(',');
      while (nLast > 0) {
        returnVal[i] = s.substring(nPos, nLast);
        nPos = nLast + 1;
        nLast = s.indexOf(',', nLast + 1);
        i++;
      }
      returnVal[nCount] = s.substring(nPos).trim();
    }
    catch (Exception ex) {
      returnVal = null;
    }

    return returnVal;
  }

  public URL getURL(String name)
  {
    return getURL(_root, name);
  }

  /**
   * Resolves the key's value relative to base, so "img/a.gif" against a base ending in "/res/"
   * gives ".../res/img/a.gif". Returns null when the key is missing, when base is null or when the
   * URL is malformed.
   */
  public URL getURL(URL base, String name)
  {
    String fname = getString(name);
    if (fname == null) {
      return null;
    }

    URL url = null;

    try {
      if (base != null) {
        url = new URL(base, fname);
      }
    }
    catch (MalformedURLException e) {
    }

    return url;
  }

  public Icon getIcon(String name)
  {
	  // An open jar always wins over the root URL.
	  if(_jarFile != null) {
		  return getIcon(_jarFile, name);
	  } else {
		  return getIcon(_root, name);
	  }

  }

  public Icon getIcon(URL base, String name)
  {
    URL url = getURL(base, name);
    if (url != null) {
      return new ImageIcon(url);
    }

    return null;
  }

  /**
   * Reads the whole entry into a byte array sized from the entry's recorded size, then builds the
   * icon from those bytes. Returns null for a missing key, for a name with no entry in the jar and
   * when an IOException occurs.
   */
  public Icon getIcon(JarFile jarFile, String name)
  {
    Debug.dAssert(jarFile != null);

    String fname = getString(name);
    if (fname == null) {
      return null;
    }

    Icon returnVal = null;

    try {
      JarEntry jarImg = jarFile.getJarEntry(fname);
      if (jarImg == null) {
        return null;
      }
      byte[] ba = new byte[(int)jarImg.getSize()];
      // The stream is closed right after the read. If readFully throws, the close is skipped and
      // the exception is swallowed below.
      DataInputStream dis = new DataInputStream(jarFile.getInputStream(jarImg));
      dis.readFully(ba, 0, ba.length);
      dis.close();
      returnVal = new ImageIcon(ba);
    }
    catch (IOException ex) {
    }

    return returnVal;
  }

  /**
   * The separator is the first comma, else the first 'x', else the first space, so "10,20",
   * "10x20" and "10 20" all give (10, 20). No separator gives null. A non-numeric part makes the
   * Integer constructor throw NumberFormatException, which is not caught here.
   */
  public Point getPoint(String name)
  {
    String value = getString(name);
    if (value == null) {
      return null;
    }

    int pos = value.indexOf(",");
    if (pos == -1) {
      pos = value.indexOf("x");
    }
    if (pos == -1) {
      pos = value.indexOf(" ");
    }
    if (pos == -1) {
      return null;
    }

    Integer x = new Integer(value.substring(0, pos).trim());
    Integer y = new Integer(value.substring(pos + 1).trim());

    return new Point(x.intValue(), y.intValue());
  }

  /**
   * Parses width and height exactly as getPoint does; "640x480" gives 640 by 480 and "640" gives
   * null.
   */
  public Dimension getDimension(String name)
  {
    String value = getString(name);
    if (value == null) {
      return null;
    }

    int pos = value.indexOf(",");
    if (pos == -1) {
      pos = value.indexOf("x");
    }
    if (pos == -1) {
      pos = value.indexOf(" ");
    }
    if (pos == -1) {
      return null;
    }

    Integer width = new Integer(value.substring(0, pos).trim());
    Integer height = new Integer(value.substring(pos + 1).trim());

    return new Dimension(width.intValue(), height.intValue());
  }

  /**
   * A missing key gives VERTICAL. Matching ignores case and surrounding spaces.
   */
  public int getOrientation(String name)
  {
    String value = getString(name);
    if (value == null) {
      return JSlider.VERTICAL;
    }

    value = value.trim().toLowerCase();
    if (value.equals("vertical")) {
      return JSlider.VERTICAL;
    }
    else if (value.equals("horizontal")) {
      return JSlider.HORIZONTAL;
    }

    Debug.dAssert("Illegal alignment: " + value);
    return 2;
  }

  /**
   * Matching ignores case and surrounding spaces, and diagonal directions accept both "northeast"
   * and "north_east". A missing key or an unlisted name gives LEFT.
   */
  public int getAlignment(String name)
  {
    String value = getString(name);
    if (value == null) {
      return SwingConstants.LEFT;
    }

    value = value.trim().toLowerCase();
    if (value.equalsIgnoreCase("bottom")) {
      return SwingConstants.BOTTOM;
    }
    else if (value.equalsIgnoreCase("center")) {
      return SwingConstants.CENTER;
    }
    else if (value.equalsIgnoreCase("east")) {
      return SwingConstants.EAST;
    }
    else if (value.equalsIgnoreCase("left")) {
      return SwingConstants.LEFT;
    }
    else if (value.equalsIgnoreCase("north")) {
      return SwingConstants.NORTH;
    }
    else if (value.equalsIgnoreCase("northeast") || value.equalsIgnoreCase("north_east")) {
      return SwingConstants.NORTH_EAST;
    }
    else if (value.equalsIgnoreCase("northwest") || value.equalsIgnoreCase("north_west")) {
      return SwingConstants.NORTH_WEST;
    }
    else if (value.equalsIgnoreCase("right")) {
      return SwingConstants.RIGHT;
    }
    else if (value.equalsIgnoreCase("south")) {
      return SwingConstants.SOUTH;
    }
    else if (value.equalsIgnoreCase("southeast") || value.equalsIgnoreCase("south_east")) {
      return SwingConstants.SOUTH_EAST;
    }
    else if (value.equalsIgnoreCase("southwest") || value.equalsIgnoreCase("south_west")) {
      return SwingConstants.SOUTH_WEST;
    }
    else if (value.equalsIgnoreCase("top")) {
      return SwingConstants.TOP;
    }
    else if (value.equalsIgnoreCase("west")) {
      return SwingConstants.WEST;
    }

    Debug.dAssert("Illegal alignment: " + value);
    return SwingConstants.LEFT;
  }

  /**
   * Parsing of the text is left to Util.getColor; this method only maps a missing key to null.
   */
  public Color getColor(String name)
  {
    String value = getString(name);
    if (value == null) {
      return null;
    }

    return Util.getColor(value);
  }

  /**
   * Expects "name,size,style", so "Dialog,12,bold" gives a 12-point bold Dialog font. Fewer than
   * two commas gives null, and a non-numeric size throws NumberFormatException. The name and style
   * are not trimmed, and any style text other than the listed words gives PLAIN.
   */
  public Font getFont(String name)
  {
    String value = getString(name);
    if (value == null) {
      return null;
    }

    int first = value.indexOf(",");
    if (first == -1) {
      return null;
    }

    int second = value.indexOf(",", first + 1);
    if (second == -1) {
      return null;
    }

    String fontName = value.substring(0, first);
    int size = new Integer(value.substring(first + 1, second).trim()).intValue();
    String type = value.substring(second + 1);
    int style = Font.PLAIN;

    if (type.equalsIgnoreCase("italic")) {
      style = Font.ITALIC;
    }
    else if (type.equalsIgnoreCase("bold")) {
      style = Font.BOLD;
    }
    else if (type.equalsIgnoreCase("bold+italic") || type.equalsIgnoreCase("italic+bold")) {
      // BOLD is 1 and ITALIC is 2, so their sum 3 equals their bitwise OR because the flags share
      // no bits.
      style = Font.ITALIC + Font.BOLD;
    }

    return new Font(fontName, style, size);
  }
  
  public void setGlobalFont(Font fnt){
	  _globalFont = fnt;
  }

  public Font getGlobalFont(){
	  return _globalFont;
  }

  /**
   * When neither Text nor Image exists the label gets a single space, so a label is still made and
   * still holds a line of text.
   */
  public JLabel getLabel(String name)
  {
    String text = getString(name + "Text");
    Icon   img  = getIcon(name + "Image");
    if (text == null && img == null) {
      text = " ";
    }

    JLabel label = new JLabel();
    if (text != null) {
      label.setText(text);
    }
    if (img != null) {
      label.setIcon(img);
    }

    // Alignments are set only when their keys exist, because getAlignment would return LEFT and
    // replace the label's own default.
    if (getString(name + "HAlign") != null) {
      label.setHorizontalAlignment(getAlignment(name + "HAlign"));
    }
    if (getString(name + "VAlign") != null) {
      label.setVerticalAlignment(getAlignment(name + "VAlign"));
    }
    setComponentProperties(name, label);

    return label;
  }

  public JButton getButton(String name, ActionListener l)
  {
    return getButton(name, l, null);
  }

  /**
   * Unlike getLabel, this returns null when neither Text nor Image exists. setButtonProperties
   * reads those keys again to fill in the text and icons.
   */
  public JButton getButton(String name, ActionListener l, String cmd)
  {
    String text = getString(name + "Text");
    Icon image = getIcon(name + "Image");
    if (text == null && image == null) {
      return null;
    }

    JButton button = new JButton();
    setButtonProperties(name, button);
    if (l != null) {
      button.addActionListener(l);
    }
    if (cmd != null) {
      button.setActionCommand(cmd);
    }

    return button;
  }

  public JToggleButton getToggleButton(String name, ActionListener l)
  {
    return getToggleButton(name, l, null);
  }

  /**
   * Follows the same rules as getButton and returns null when neither Text nor Image exists.
   */
  public JToggleButton getToggleButton(String name, ActionListener l, String cmd)
  {
    String text = getString(name + "Text");
    Icon image = getIcon(name + "Image");
    if (text == null && image == null) {
      Debug.trace("Resources.getLabel: can't make button for " + name);
      return null;
    }

    JToggleButton button = new JToggleButton();
    setButtonProperties(name, button);
    if (l != null) {
      button.addActionListener(l);
    }
    if (cmd != null) {
      button.setActionCommand(cmd);
    }

    return button;
  }

  /**
   * A check box is made even when no keys exist. Its content area is not filled, so the
   * container's background shows through.
   */
  public JCheckBox getCheckBox(String name)
  {
    JCheckBox box = new JCheckBox();
    box.setContentAreaFilled(false);
    setButtonProperties(name, box);

    return box;
  }

  public JRadioButton getRadioButton(String name)
  {
    JRadioButton button = new JRadioButton();
    button.setContentAreaFilled(false);
    setButtonProperties(name, button);

    return button;
  }

  /**
   * Returns null when neither Text nor Image exists. Type picks the class: "radio", "checkbox" and
   * "menu" choose their subclasses, and a missing or other value gives a plain JMenuItem.
   */
  public JMenuItem getMenuItem(String name, ActionListener l, String cmd)
  {
    String text = getString(name + "Text");
    Icon image = getIcon(name + "Image");
    if (text == null && image == null) {
      return null;
    }

    JMenuItem menuItem = null;

    String type = getString(name + "Type");
    if (type == null) {
      menuItem = new JMenuItem();
    }
    else {
      if (type.equalsIgnoreCase("radio")) {
        menuItem = new JRadioButtonMenuItem();
      }
      else if (type.equalsIgnoreCase("checkbox")) {
        menuItem = new JCheckBoxMenuItem();
      }
      else if (type.equalsIgnoreCase("menu")) {
        menuItem = new JMenu();
      }
      else {
        menuItem = new JMenuItem();
      }
    }
    setButtonProperties(name, menuItem);

    String accel = getString(name + "Accel");
    if (accel != null) {
      // The char widens to int, so the getKeyStroke(int keyCode, int modifiers) overload is
      // chosen. Uppercase letters and digits equal their VK_ codes, so an Accel of "S" gives
      // Ctrl+S.
      menuItem.setAccelerator(KeyStroke.getKeyStroke(accel.charAt(0), KeyEvent.CTRL_MASK));
    }
    if (l != null) {
      menuItem.addActionListener(l);
    }
    if (cmd != null) {
      menuItem.setActionCommand(cmd);
    }

    return menuItem;
  }

  /**
   * With no text, the border, content area and margin are cleared so an icon-only button shows
   * just its image. Only the first character of Acc becomes the mnemonic. Icon keys use these
   * prefixes: R rollover, P pressed, D disabled, S selected, DS disabled-selected and RS
   * rollover-selected.
   */
  private void setButtonProperties(String name, AbstractButton button)
  {
    String text = getString(name + "Text");
    if (text != null) {
      button.setText(text);
    }
    else {
      button.setBorderPainted(false);
      button.setContentAreaFilled(false);
      button.setMargin(new Insets(0, 0, 0, 0));
    }

    String acc = getString(name + "Acc");
    if (acc != null) {
      button.setMnemonic(acc.charAt(0));
    }

    Icon image = getIcon(name + "Image");
    if (image != null) {
      button.setIcon(image);
    }
    Icon rover = getIcon(name + "RImage");
    if (rover != null) {
      button.setRolloverIcon(rover);
    }
    Icon pressed = getIcon(name + "PImage");
    if (pressed != null) {
      button.setPressedIcon(pressed);
    }
    Icon disabled = getIcon(name + "DImage");
    if (disabled != null) {
      button.setDisabledIcon(disabled);
    }
    Icon selected = getIcon(name + "SImage");
    if (selected != null) {
      button.setSelectedIcon(selected);
    }
    Icon disabledSelected = getIcon(name + "DSImage");
    if (disabledSelected != null) {
      button.setDisabledSelectedIcon(disabledSelected);
    }
    Icon rolloverSelected = getIcon(name + "RSImage");
    if (rolloverSelected != null) {
      button.setRolloverSelectedIcon(rolloverSelected);
    }

    setComponentProperties(name, button);
  }

  /**
   * Renders a list or combo entry: a JLabel value shows its icon and text, an Icon value shows
   * alone, and any other value shows its toString. The same label instance is returned for every
   * cell.
   */
  private static class JLabelBoxRenderer extends JLabel implements ListCellRenderer
  {
    private final ResourceBundle bundle;

    public JLabelBoxRenderer(ResourceBundle b)
    {
      super();
      bundle = b;
      // JLabel is not opaque by default, and without this the selection background set below would
      // not be painted.
      setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      if (isSelected) {
        setBackground(list.getSelectionBackground());
        setForeground(list.getSelectionForeground());
      }
      else {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }

      if (value instanceof JLabel) {
        setIcon(((JLabel) value).getIcon());
        setText(((JLabel) value).getText());
      }
      else if (value instanceof Icon) {
        setIcon((Icon) value);
      }
      else {
        setText(value.toString());
      }

      return this;
    }
  }

  /**
   * The listener is added only after getComboBox(String) has filled the items, so adding the items
   * does not notify it.
   */
  public JComboBox getComboBox(String name, ActionListener l)
  {
    JComboBox box = getComboBox(name);
    if (box != null && l != null) {
      box.addActionListener(l);
    }

    return box;
  }

  /**
   * As with the ActionListener overload, the listener is attached only after all items are added.
   */
  public JComboBox getComboBox(String name, ItemListener l)
  {
    JComboBox box = getComboBox(name);
    if (box != null && l != null) {
      box.addItemListener(l);
    }

    return box;
  }

  /**
   * Returns null without a Loc key, even when items are defined. Items are read from
   * Item0Text/Item0Image, then Item1 and so on, stopping at the first index with neither key. For
   * example, Item0Text and Item1Image with no Item2 keys give two entries.
   */
  public JComboBox getComboBox(String name)
  {
    if (getString(name + "Loc") == null) {
      return null;
    }

    String text = getString(name + "Item0Text");
    Icon   img  = getIcon(name + "Item0Image");

    boolean editable = getBoolean(name + "Editable");

    JComboBox box = new JComboBox();
    setComponentProperties(name, box);
    box.setEditable(editable);

    int i = 0;
    while (text != null || img != null) {
      if (img == null) {
        box.addItem(text);
      }
      else if (text == null) {
        box.addItem(img);
      }
      else {
        // Entries that have both text and an image become JLabel items that hold both.
        box.addItem(new JLabel(text, img, SwingConstants.TRAILING));
      }
      i++;
      text = getString(name + "Item" + i + "Text");
      img  = getIcon(name + "Item" + i + "Image");
    }

    return box;
  }

  /**
   * Side goes through getAlignment, but setTabPlacement accepts only TOP, BOTTOM, LEFT and RIGHT,
   * so the other names are not valid tab sides.
   */
  public JTabbedPane getTabbedPane(String name)
  {
    JTabbedPane tabPane = new JTabbedPane();
    setComponentProperties(name, tabPane);

    if (getString(name + "Side") != null) {
      tabPane.setTabPlacement(getAlignment(name + "Side"));
    }

    return tabPane;
  }

  public JTextField getTextField(String name)
  {
    return getTextField(name, true);
  }

  /**
   * A true Password key gives a JPasswordField. Columns defaults to 20, and a true Fixed key makes
   * the field read-only.
   */
  public JTextField getTextField(String name, boolean bordered)
  {
    JTextField text = null;

    boolean password = getBoolean(name + "Password");

    int cols = getInteger(name + "Columns", 20);

    if (password) {
      text = new JPasswordField(cols);
    }
    else {
      text = new JTextField(cols);
    }
    if (!bordered) {
      text.setBorder(null);
    }
    text.setEditable(!getBoolean(name + "Fixed"));
    if (getString(name + "HAlign") != null) {
      text.setHorizontalAlignment(getAlignment(name + "HAlign"));
    }
    // Passing false keeps the field's focused key bindings, which the blank input map would
    // otherwise replace.
    setComponentProperties(name, text, false);

    return text;
  }

  /**
   * Rows defaults to 10 and Columns to 20. The border is removed, and both wrap flags stay off
   * unless their keys are true.
   */
  public JTextArea getTextArea(String name)
  {
    int rows = getInteger(name + "Rows", 10);
    int cols = getInteger(name + "Columns", 20);
    JTextArea area = new JTextArea(rows, cols);
    area.setBorder(null);
    area.setEditable(!getBoolean(name + "Fixed"));
    area.setLineWrap(getBoolean(name + "LineWrap"));
    area.setWrapStyleWord(getBoolean(name + "WordWrap"));
    setComponentProperties(name, area);

    return area;
  }

  public JEditorPane getEditorPane(String name)
  {
    return getEditorPane(name, "text/html");
  }

  /**
   * Opaque is false unless its key is true, so the pane is transparent by default. A missing Text
   * key leaves the empty initial content.
   */
  public JEditorPane getEditorPane(String name, String contentType)
  {
    JEditorPane text = new JEditorPane(contentType, "");

    String str = getString(name + "Text");
    boolean opaque = getBoolean(name + "Opaque");

    if (str != null) {
      text.setText(str);
    }

    text.setOpaque(opaque);
    text.setEditable(!getBoolean(name + "Fixed"));
    setComponentProperties(name, text);

    return text;
  }

  /**
   * For each numeric key, -1 marks it absent and that setter is skipped. Tick spacings must be
   * positive and also turn on tick painting. Value is applied after Extent, Max and Min, so the
   * model clamps it to the range set just before.
   */
  public JSlider getSlider(String name)
  {
    JSlider slider = new JSlider();
    String orientation = getString(name+"Orientation");
    if (orientation != null) {
      slider.setOrientation(getOrientation(name+"Orientation"));
    }
    slider.setInverted(getBoolean(name+"Invert"));
    slider.setPaintTrack(! getBoolean(name+"NoTrack"));
    slider.setSnapToTicks(getBoolean(name+"Snap"));
    int val;
    val = getInteger(name+"Extent", -1);
    if (val>=0) slider.setExtent(val);
    val = getInteger(name+"Max", -1);
    if (val>=0) slider.setMaximum(val);
    val = getInteger(name+"Min", -1);
    if (val>=0) slider.setMinimum(val);
    val = getInteger(name+"Tick", -1);
    if (val > 0) {
      slider.setMajorTickSpacing(val);
      slider.setPaintTicks(true);
    }
    val = getInteger(name+"MTick", -1);
    if (val>0) {
      slider.setMinorTickSpacing(val);
      slider.setPaintTicks(true);
    }
    val = getInteger(name+"Value", -1);
    if (val>=0) slider.setValue(val);

    getInteger(name + "Columns", 20);

    setComponentProperties(name, slider);

    return slider;
  }

  /**
   * Defaults are Value 0, Min 0, Max 100 and MinInitLock 4. A missing DragValueSuffix key passes
   * null to the slider.
   */
  public SFSlider getSFSlider(String name)
  {
    int init = getInteger(name+"Value", 0);
    int max = getInteger(name+"Max", 100);
    int min = getInteger(name+"Min", 0);
    
    String text = getString(name+"Text");
    boolean smallHead = getBoolean(name+"Small");
    
    boolean showValDrag = getBoolean(name+"DragShowValue");
    String dragValueSuffix = getString(name+"DragValueSuffix");
    boolean lockToInit = getBoolean(name+"LockToInitValue");
    
    SFSlider slider = new SFSlider(init, min, max, text, smallHead);
    slider.setLockToInitialValue(lockToInit);
    slider.setLockToMinIncrement(getInteger(name+"MinInitLock", 4));
    slider.setShowValueDuringDrag(showValDrag);
    slider.setDragValueSuffix(dragValueSuffix);
        
    setComponentProperties(name, slider);

    return slider;
  }

  /**
   * Opaque is false unless its key is true, so the panel shows its container's background by
   * default.
   */
  public JPanel getPanel(String name)
  {
    JPanel panel = new JPanel();
    panel.setOpaque(getBoolean(name + "Opaque"));

    setPanelLayout(name, panel);

    setComponentProperties(name, panel);

    return panel;
  }

  /**
   * A gap, row or column of -1 means the key is absent. Border and card layouts use gaps only when
   * both are non-negative. An Align value not listed leaves aln at 0, which FlowLayout reads as
   * LEFT. A missing or unknown Layout name leaves the panel's layout unchanged.
   */
  public void setPanelLayout(String name, JPanel panel)
  {
    int hgap = getInteger(name + "HGap", -1);
    int vgap = getInteger(name + "VGap", -1);
    int rows = getInteger(name + "Rows", -1);
    int cols = getInteger(name + "Columns", -1);

    String align = getString(name + "Align");
    int aln = 0;

    // An absent Align is marked -1, so the flow branch can use FlowLayout's no-argument
    // constructor.
    if (align == null) {
      aln = -1;
    }
    else if (align.equalsIgnoreCase("center")) {
      aln = FlowLayout.CENTER;
    }
    else if (align.equalsIgnoreCase("leading")) {
      aln = FlowLayout.LEADING;
    }
    else if (align.equalsIgnoreCase("left")) {
      aln = FlowLayout.LEFT;
    }
    else if (align.equalsIgnoreCase("right")) {
      aln = FlowLayout.RIGHT;
    }
    else if (align.equalsIgnoreCase("trailing")) {
      aln = FlowLayout.TRAILING;
    }

    String layout = getString(name + "Layout");
    if (layout == null) {
      return;
    }
    if (layout.equalsIgnoreCase("none")) {
      panel.setLayout(null);
    }
    else if (layout.equalsIgnoreCase("border")) {
      if (hgap >= 0 && vgap >= 0) {
        panel.setLayout(new BorderLayout(hgap, vgap));
      }
      else {
        panel.setLayout(new BorderLayout());
      }
    }
    else if (layout.equalsIgnoreCase("box.x")) {
      panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
    }
    else if (layout.equalsIgnoreCase("box.y")) {
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
    }
    else if (layout.equalsIgnoreCase("card")) {
      if (hgap >= 0 && vgap >= 0) {
        panel.setLayout(new CardLayout(hgap, vgap));
      }
      else {
        panel.setLayout(new CardLayout());
      }
    }
    else if (layout.equalsIgnoreCase("flow")) {
      if (align == null) {
        panel.setLayout(new FlowLayout());
      }
      else if (hgap >= 0 && vgap >= 0) {
        // Gaps are used only when both are present; otherwise only the alignment is passed.
        panel.setLayout(new FlowLayout(aln, hgap, vgap));
      }
      else {
        panel.setLayout(new FlowLayout(aln));
      }
    }
    else if (layout.equalsIgnoreCase("grid")) {
      if (rows < 0 && cols < 0) {
        panel.setLayout(new GridLayout());
      }
      else if (hgap < 0 && vgap < 0) {
        panel.setLayout(new GridLayout(rows, cols));
      }
      else {
        panel.setLayout(new GridLayout(rows, cols, hgap, vgap));
      }
    }
  }

  public void setComponentProperties(String name, JComponent comp)
  {
    setComponentProperties(name, comp, true);
  }

  /**
   * Keys read: Loc, Size, Tip, FColor, BColor and Font. The global font is applied before the
   * name's Font key, so a per-component font overrides it. Each property is set only when its key
   * gives a non-null value.
   */
  public void setComponentProperties(String name, JComponent comp, boolean useBlankInputMap)
  {
    Point loc = getPoint(name + "Loc");
    if (loc != null) {
      comp.setLocation(loc);
    }

    Dimension size = getDimension(name + "Size");
    if (size != null) {
      comp.setSize(size);
    }

    String tip = getString(name + "Tip");
    if (tip != null) {
      comp.setToolTipText(tip);
    }

    Color fg = getColor(name + "FColor");
    if (fg != null) {
      comp.setForeground(fg);
    }

    Color bg = getColor(name + "BColor");
    if (bg != null) {
      comp.setBackground(bg);
    }
    
    if (_globalFont != null) { // GLOBAL FONT
    	comp.setFont(_globalFont);	
    }

    Font font = getFont(name + "Font");
    if (font != null) {
      comp.setFont(font);
    }


    if (useBlankInputMap) {
      // The new InputMap has no parent, so every focused key binding from the look and feel is
      // dropped; text fields avoid this by passing false.
      comp.setInputMap(JComponent.WHEN_FOCUSED, new InputMap());
    }
  }

  /**
   * Created once with the bundle's locale, so numbers and dates in messages format for that
   * locale.
   */
  private MessageFormat getFormatter()
  {
    if (_formatter == null) {
      _formatter = new MessageFormat("");
      _formatter.setLocale(getLocale());
    }

    return _formatter;
  }

  /**
   * Applies the pattern to the shared formatter on each call, then fills arguments by index: "{0}
   * of {1}" with {"3", "5"} gives "3 of 5". A single quote in a pattern starts quoted text, so a
   * literal apostrophe must be written twice.
   */
  public String formatMessage(String format, String[] values)
  {
    MessageFormat bldr = getFormatter();
    bldr.applyPattern(format);
    return bldr.format(values);
  }
}
