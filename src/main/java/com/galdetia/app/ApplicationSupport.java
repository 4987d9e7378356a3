/*
 * Keeps a per-application folder of .sf documents of one doc type and tells registered listeners
 * when that set changes. The constructor builds the folder path under the user's home and creates
 * it, seeding a newly created folder from the bundled resource folder. update() rescans the folder
 * into the shared document vector and then broadcasts presetsChanged. save() and
 * appendPreset(file, true) add or replace one document and broadcast presetAdded. The vector is
 * cleared only by initPresets; otherwise entries are only appended or replaced in place.
 */
package com.galdetia.app;

import com.alletro.util.Debug;
import com.galdetia.util.SFUtilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class ApplicationSupport
	{
	// --- Private
	private Vector		_listeners;

	// --- Protected
	protected Vector		_docVector;
	protected String		_appName;
	protected String		_folderName;
	protected File			_appFile;
	protected String		_docType;
	private File			_folder;

	public ApplicationSupport(String appName, String folderName, String docType)
		{
		_appName					= appName;
		_folderName				= folderName;
		_docType					= docType;
		_docVector				= new Vector();
		_listeners				= new Vector();

		// --- Init folders
		String appSupport			= SFUtilities.MAC ? "/Library/Application Support/" : "/";
		// On Mac, app "X" with folder "Presets" gives ~/Library/Application Support/X/Presets;
		// elsewhere it gives ~/X/Presets.
		_appFile					= new File(System.getProperty("user.home") + appSupport + _appName + "/"
			+ _folderName);

		// Failures while creating or seeding the folder are only traced, so construction always
		// completes and _appFile may name a folder that does not exist.
		try
			{
			initFolders();
			}
		catch (Exception ex)
			{
			Debug.trace(ex.toString());
			}
		}

	// --- PUB public
	public void setDocType(String docType)
		{
		_docType = docType;
		}

	private void initFolders() throws Exception
		{
		// An existing folder is left untouched, so bundled defaults are copied only when the
		// folder is first created.
		if (_appFile.exists() == false)
			{
			if (_appFile.mkdirs() == false)
				{
				Debug.trace("ERROR, unable to create presets folder");
				// The fallback is a folder with the bare folder name, relative to the working
				// directory; it is seeded only if it did not already exist.
				_appFile				= new File(_folderName);

				if (_appFile.exists() == false)
					{
					_appFile.mkdir();
					copyFolder(_appFile);
					}
				}
			else
				{
				copyFolder(_appFile);
				}
			}
		}

	private void copyFolder(File dest) throws Exception
		{
		File src						= SFUtilities.getAppResourceFile(_appName, _folderName);
		Debug.trace("ApplicationSupport.copyFolder, source:" + src.getAbsolutePath());
		// The shared filter is set by the SFDocument constructor, so before any document has been
		// built it is null and listFiles accepts every entry.
		File[] files				= src.listFiles(SFDocument.getFileFilter());

		if (files != null)
			{
			for (int i = 0; i < files.length; i++)
				{
				// The extension match ignores case, so "a.SF" is copied too.
				if (files[i].getName().toLowerCase().endsWith("." + SFDocument.EXT))
					{
					Debug.trace("copyDefaultPresets: " + files[i].getName());

					// Copies keep their source names and overwrite any same-named file in the
					// destination.
					String filePath		= dest.getAbsolutePath() + "/" + files[i].getName();
					InputStream  is	= files[i].toURL().openStream();
					FileOutputStream os	= new FileOutputStream(filePath);
					SFUtilities.copyStreamToFile(is, os);
					}
				}
			}
		}

	public void update() throws Exception
		{
		// The rescan must come before the broadcast so listeners receive the freshly rebuilt
		// vector.
		initPresets();
		presetsChanged();
		}

	protected void initPresets() throws Exception
		{
		if (_appFile != null)
			{
			Debug.trace("ApplicationSupport.initPresets() " + _appFile);
			File[] files			= _appFile.listFiles(SFDocument.getFileFilter());

			if (files != null)
				{
				// The vector is cleared only when listing succeeds; if the folder cannot be
				// listed, the previous documents stay.
				_docVector.removeAllElements();
				String fileName	= null;

				for (int i = 0; i < files.length; i++)
					{
					fileName			= files[i].getName();

					// --- Don't use hidden files
					if (fileName.charAt(0) != '.')
						{
						// Unlike copyFolder, only an all-lowercase or all-uppercase suffix matches
						// here, so "x.Sf" is skipped; the test also has no dot.
						if (fileName.endsWith(SFDocument.EXT) || fileName.endsWith(SFDocument.EXT.toUpperCase()))
							appendPreset(files[i], false);
						}
					}
				}
			}
		}

	/**
		@notifyListeners:	Set this flag to notify listeners of the added preset
	**/
	public void appendPreset(File file, boolean notifyListeners) throws Exception
		{
		try
			{
			// Constructing the document reads and parses the file. Any exception, including a
			// missing doc type, is swallowed below, so the file is silently skipped and this
			// method never actually throws.
			SFDocument doc	= new SFDocument(file);

			// --- Only documents of this doc type
			if (doc.getDocType().equals(_docType))
				{
				boolean add		= true;

				for (int j = 0; j < _docVector.size(); j++)
					{
					// Duplicates are matched by file name ignoring case, so reloading "Bass.sf"
					// replaces the old entry instead of adding a second one.
					if (((SFDocument)_docVector.get(j)).getName().equalsIgnoreCase(file.getName()))
						{
						Debug.trace("* already in presets, updating file map...");
						_docVector.setElementAt(doc, j);
						add	= false;
						}
					}

				if (add)
					_docVector.addElement(doc);
	
				// Listeners are told about replaced documents as well as new ones.
				if (notifyListeners)
					presetAdded(doc);
				}
			}
		catch (Exception ex)
			{
			}
		}

	public void handleSavePreset(String preset)
		{
		handleSavePreset(preset, "Save file as...");
		}

	public void handleSavePreset(String preset, String title)
		{
		try
			{
			// The suggested name comes from the current time and carries the sf extension.
			String defaultName	= SFUtilities.getFileNameFromTime("", SFDocument.EXT);
			File f					= SFUtilities.putFile(title, SFDocument.getFileFilter(),
				defaultName, getDirectory().getAbsolutePath());
	
			if (f != null)
				{
				String fName		= f.getName();

				// A cancelled dialog or a null preset writes nothing. Only the chosen file's name
				// is kept, so the document always lands in this folder, whatever directory was
				// picked.
				if (preset != null)
					save(fName, preset);
				}
			}
		catch (Exception ex)
			{
			Debug.trace(ex.toString());
			}
		}

	public void save(String fname, String preset) throws Exception
		{
		// ".sf" is appended when missing, checked case-insensitively: "bass" becomes "bass.sf",
		// while "BASS.SF" stays as is.
		String ext			= "." + SFDocument.EXT;

		if (!fname.toLowerCase().endsWith(ext))
			fname			+= ext;

		File f				= new File(_appFile.getAbsolutePath() + "/" + fname);
		// A line such as "DKEY_NAME = bass.sf" follows the preset text; if the text lacks a
		// trailing newline, its last line runs into this one.
		SFDocument.writeFile(f, preset +
			SFDocument.DKEY_NAME + " = " + fname + "\n");
		// The written file is re-read and listeners are notified, replacing any entry with the
		// same name.
		appendPreset(f, true);
		}

	public File getDirectory()
		{
		return _appFile;
		}

	public void addPresetsListener(PresetsListener listener)
		{
		_listeners.addElement(listener);
		}

	public void removePresetsListener(PresetsListener listener)
		{
		_listeners.removeElement(listener);
		}

	public void presetsChanged()
		{
		Enumeration e = _listeners.elements();

		while (e.hasMoreElements())
			{
			PresetsListener l = (PresetsListener)e.nextElement();
			// Each listener receives the live vector itself, not a copy.
			l.presetsChanged(this, _docVector);
			}
		}

	public void presetAdded(SFDocument doc)
		{
		Enumeration e = _listeners.elements();

		while (e.hasMoreElements())
			{
			PresetsListener l = (PresetsListener)e.nextElement();
			l.presetAdded(this, doc);
			}
		}

	}
