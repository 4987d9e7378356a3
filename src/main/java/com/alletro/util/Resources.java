/*
 * Keeps one lazily built, shared ResourceBundle in static fields and forwards every lookup to it.
 * The bundle name, locale and root feed the bundle's construction. Each setter compares the new
 * value with the stored one and, only when it differs, stores it and clears the cached bundle. The
 * next call to get(), made directly or through any getter here, then builds a fresh bundle from
 * the current fields. The typed-value and Swing component accessors are thin wrappers, so their
 * results depend on which bundle is live when they are called.
 */
package com.alletro.util;

import com.galdetia.ui.SFSlider;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.jar.JarFile;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/** Facilitates access to localized resources.
 * <p>
 * This class holds a single shared {@link ResourceBundle}, built
 * from the bundle name set with {@link #setBundleName(String)},
 * the locale set with {@link #setLocale(Locale)} and, optionally,
 * the root set with {@link #setRoot(URL)}.  Changing any of these
 * discards the current bundle, so that it is rebuilt on next use.
 * <p>
 * The static methods delegate to that bundle and provide
 * convenience access to typed values and to localized
 * components.
 */
public class Resources {
	/**
	 * Cached bundle; null means get() must rebuild it before the next lookup. Within this class
	 * only the setters and get() write it.
	 */
	protected static ResourceBundle _resources = null;
	/**
	 * Starts as the JVM default locale, so a bundle can be built before setLocale is ever called.
	 */
	protected static Locale _locale = Locale.getDefault();
	/**
	 * Stays null until setBundleName is called; get() passes it as is to the ResourceBundle
	 * constructor.
	 */
	protected static String _bundleName = null;

	/**
	 * Optional root applied to each newly built bundle; while null, get() does not call setRoot on
	 * the bundle at all.
	 */
	protected static URL _root = null;

	/** Specifies the URL of the root directory of the localization bundle */
	public static void setRoot(URL url) {
            // A null current root always counts as a change, so calling setRoot(null) twice still
            // clears the bundle each time.
            if (_root == null || !_root.equals(url)) {
                _root = url;
	        _resources = null;
	    }
        }

	public static URL getRoot() {
            // Unlike getBundleName and getLocale, this builds the bundle if needed and reports the
            // bundle's root rather than the stored field.
            return get().getRoot();
        }

	public static void setBundleName(String specified) {
            // Passing null while a name is set stores null and clears the bundle, since
            // equals(null) is false.
            if (_bundleName==null || !_bundleName.equals(specified)) {
                _bundleName = specified;
                _resources = null;
            }
        }

	public static String getBundleName() {
            return _bundleName;
        }

	public static void setLocale(Locale locale) {
            // Same rule as setBundleName: with fr stored, setLocale(fr) keeps the cached bundle,
            // while setLocale(de) stores de and forces a rebuild.
            if (_locale==null || !_locale.equals(locale)) {
                _locale = locale;
                _resources = null;
            }
        }

	public static Locale getLocale() {
            return _locale;
        }

	/**
	 * Acts on whichever bundle get() returns now; a later setter that changes the name, locale or
	 * root replaces that bundle with a newly built one.
	 */
	public static void setJar(String jar) {
            get().setJar(jar);
        }

	public static JarFile getJar() {
            return get().getJar();
        }

	public static ResourceBundle get() {
            if (_resources == null) {
                try {
                    // Tries the bare name first; for a name such as app, a
                    // MissingResourceException leads to a retry with resources.properties.app. A
                    // failure in the retry is not caught, so it leaves get() and the cache stays
                    // null.
                    _resources = new ResourceBundle(_bundleName, _locale);
                } catch(MissingResourceException e) {
                    // Fall back to the bundle under "resources.properties."
                    _resources = new ResourceBundle("resources.properties."+_bundleName, _locale);
                }

                // The root is applied after construction, so it reaches both the directly built
                // and the fallback bundle.
                if (_root != null){
	            _resources.setRoot(_root);
		}
            }

            return _resources;
        }

	/**
	 * Changes the shared locale for every later caller too, not just this lookup; the bundle is
	 * rebuilt only if the locale differs.
	 */
	public static ResourceBundle get(Locale locale) {
            setLocale(locale);
            return get();
        }

	public static String getString(String requested) {
            return get().getString(requested);
        }

	public static boolean getBoolean(String requested) {
		return get().getBoolean(requested);
	}

	public static boolean getBoolean(String requested, boolean defolt) {
		return get().getBoolean(requested, defolt);
	}

	public static int getInteger(String requested, int defolt) {
		return get().getInteger(requested, defolt);
	}

	public static float getFloat(String requested, float defolt) {
		return get().getFloat(requested, defolt);
	}

	public static int[] getIntArray(String requested) {
		return get().getIntArray(requested);
	}

	public static String[] getStringArray(String requested) {
		return get().getStringArray(requested);
	}

	public static URL getURL(String requested) {
		return get().getURL(requested);
	}

	public static URL getURL(URL context, String requested) {
		return get().getURL(context, requested);
	}

	public static Icon getIcon(String requested) {
            return get().getIcon(requested);
        }

	public static Point getPoint(String requested) {
            return get().getPoint(requested);
        }

	public static Dimension getDimension(String requested) {
            return get().getDimension(requested);
        }

	public static int getOrientation(String requested) {
            return get().getOrientation(requested);
        }

	public static int getAlignment(String requested) {
            return get().getAlignment(requested);
        }

	public static Color getColor(String requested) {
            return get().getColor(requested);
        }

	public static Font getFont(String requested) {
            return get().getFont(requested);
        }

	public static void setGlobalFont(Font font) {
            get().setGlobalFont(font);
        }

	public static Font getGlobalFont() {
            return get().getGlobalFont();
        }

	public static JLabel getLabel(String requested) {
            return get().getLabel(requested);
        }

	public static JButton getButton(String requested, ActionListener listener) {
            return get().getButton(requested, listener);
        }

	public static JButton getButton(String requested, ActionListener listener,
                                        String cmd) {
            return get().getButton(requested, listener, cmd);
        }

	public static JToggleButton getToggleButton(String requested,
						ActionListener listener) {
            return get().getToggleButton(requested, listener);
        }

	public static JToggleButton getToggleButton(String requested,
						ActionListener listener, String cmd) {
            return get().getToggleButton(requested, listener, cmd);
        }

	public static JCheckBox getCheckBox(String requested) {
            return get().getCheckBox(requested);
        }

	public static JRadioButton getRadioButton(String requested) {
            return get().getRadioButton(requested);
        }

	public static JMenuItem getMenuItem(String requested, ActionListener listener, String cmd) {
            return get().getMenuItem(requested, listener, cmd);
        }

	public static JComboBox getComboBox(String requested,
					    ActionListener listener) {
            return get().getComboBox(requested, listener);
        }

	public static JComboBox getComboBox(String requested,
					    ItemListener listener) {
            return get().getComboBox(requested, listener);
        }

	public static JComboBox getComboBox(String requested) {
                return get().getComboBox(requested);
        }

	public static JTabbedPane getTabbedPane(String requested) {
            return get().getTabbedPane(requested);
        }

	public static JTextField getTextField(String requested) {
            return get().getTextField(requested);
        }

	public static JTextArea getTextArea(String requested) {
            return get().getTextArea(requested);
        }

	public static JEditorPane getEditorPane(String requested) {
            return get().getEditorPane(requested);
        }

	public static JEditorPane getEditorPane(String requested,
						String editorKit) {
            return get().getEditorPane(requested, editorKit);
        }

	public static JSlider getSlider(String requested) {
            return get().getSlider(requested);
        }

	public static SFSlider getSFSlider(String requested) {
            return get().getSFSlider(requested);
        }

	public static JPanel getPanel(String requested) {
            return get().getPanel(requested);
        }

	/**
	 * The bundle's method takes the prefix first, so the arguments are passed in swapped order
	 * here.
	 */
	public static void setComponentProperties(JComponent comp, String prefix) {
            get().setComponentProperties(prefix, comp);
        }

	public static String formatMessage(String pattern, String[] substitutions) {
            return get().formatMessage(pattern, substitutions);
        }
};
