/*
 * A File subclass that parses its own contents into a key/value map at construction and takes its
 * doc type from the DKEY_DOCTYPE entry. It also holds the shared static filter for .sf files and a
 * helper that writes text to a file.
 */
package com.galdetia.app;

import com.alletro.util.Debug;
import com.galdetia.util.SFFileFilter;
import com.galdetia.util.SFUtilities;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Map;

public class SFDocument extends File
{
	// --- Public
	public static final String EXT					= "sf";
	public static final String DKEY_DATE			= "DKEY_DATE";
	public static final String DKEY_DOCTYPE			= "DKEY_DOCTYPE";
	public static final String DKEY_PLAYLIST_COUNT	= "DKEY_PLAYLIST_COUNT";
	public static final String DKEY_NAME			= "DKEY_NAME";
	public static final String DKEY_VERSION			= "DKEY_VERSION";
	public static final String PREFERENCES_DOCTYPE	= "preferences";
	public static final String PRESET_DOCTYPE		= "preset";
	public static final String MIDIFORK_PRESET_DOCTYPE= "midifork preset";
	public static final String PLAYLIST_DOCTYPE		= "playlist";
	public static final String[] EXTS				= {EXT};

	// --- Private
	private static SFFileFilter _fileFilter;
	private File				_file;
	/**
	 * Field initializers run right after super(path), so the file is read during construction with
	 * this object's path already set.
	 */
	private Map					_map		= SFUtilities.getMapFromResourceFile(this);
	/**
	 * Null when the map is missing or lacks DKEY_DOCTYPE; ApplicationSupport's equals call on it
	 * then throws, and that file is skipped.
	 */
	private String				_docType	= getDocTypeFromMap();	// Set once

	// --- PUB
	public SFDocument(File file) throws Exception
		{
		this(file.toString());
		}

	public SFDocument(String path) throws Exception
		{
		super(path);
		_fileFilter					= new SFFileFilter(EXTS);
		}

	public Map getMap()
		{
		return _map;
		}

	public String getDocType()
		{
		return _docType;
		}

	private String getDocTypeFromMap()
		{
		String docType			= null;

		if (_map != null)
			{
			String key = DKEY_DOCTYPE;

			if (_map.containsKey(key))
				docType		= (String)_map.get(key);
			}

		return docType;
		}

	public static SFFileFilter getFileFilter()
		{
		return _fileFilter;
		}

	public static void writeFile(File f, String text) throws IOException
		{
		Debug.trace("SFDocument.writeFile: " + f.getName());
		FileWriter fileWriter = new FileWriter(f);
		// Replaces any existing contents of the file.
		fileWriter.write(text, 0, text.length());
		fileWriter.close();
		}
	}
