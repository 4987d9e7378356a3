/*
 * Records a trial expiry date in a key file and checks it. The constructor only fixes the file
 * path, and init() must run before isExpired. init() either reads the stored date from the file's
 * LKEY_T entry, or computes today plus the trial period in months and writes it. isExpired()
 * passes that MM.dd.yyyy string to Expiration, but only while the trial state is on.
 */
package com.galdetia.app;

import com.alletro.util.Debug;
import com.galdetia.license.Expiration;
import com.galdetia.util.SFUtilities;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

/*
	Keeps the trial expiration date in a file in the main preferences folder and
	checks whether the trial period has expired.
*/

public class TrialHandler
	{
	// --- Private
	int					_trialPeriod;
	/**
	 * While false, isExpired always reports false.
	 */
	private boolean	_trialState			= true;
	private boolean	_useEncryption		= true;
	private String		_expiresOn;
	private Expiration	_expiration;
	private File 		_trialFile;

	private SimpleDateFormat _formatter;
	private String		_formatString 	= new String("MM.dd.yyyy");

	// --- Protected
	protected static Map	_map;

	public TrialHandler(String keyFilename)
		{
		// --- Enable trial for 2 months by default
		this(keyFilename, 2);
		}

	public TrialHandler(String keyFilename, int trialPeriod)
		{
		// --- Set trial period
		_trialPeriod		= trialPeriod;

		// --- Set trial file
		try
			{
			File mainPrefsFolder	= Preferences.getMainPrefsFolder();
			// If the folder lookup fails, the path stays null; init still computes a date, but
			// writing it throws and the error is only traced.
			_trialFile				= new File(mainPrefsFolder.toString() + "/" + keyFilename);
			}
		catch (IOException ex)
			{
			Debug.trace(ex.toString());
			}
		}

	public void init()
		{
		try
			{
			// --- Exists?
			if (_trialFile != null && _trialFile.exists())
				{
				_map					= SFUtilities.getMapFromResourceFile(_trialFile);
				// Null when the file lacks the key, in which case isExpired reports not expired.
				_expiresOn			= getExpirationDate();
				}
			else
				{
				// --- Set expiration dates
				_formatter 			= new SimpleDateFormat (_formatString);
				Calendar calendar 	= new GregorianCalendar();
			
				// --- Add months
				calendar.add(Calendar.MONTH, _trialPeriod);
				Date expirationDate 	= calendar.getTime(); 	
				_expiresOn 			= _formatter.format(expirationDate);
				
				createFile(_expiresOn, _useEncryption);
				}

			Debug.trace("* trial will expire on " + _expiresOn);
			}
		catch (Exception ex)
			{
			Debug.trace("TrialHandler: " + ex.toString());
			}
		}

	public Expiration getExpiration()
		{
		return _expiration;
		}

	public String getExpirationDateString()
		{
		return _expiresOn;
		}

	public boolean isExpired()
		{
		boolean expired			= false;

		if (_trialState && _expiresOn != null)
			{
			// A new Expiration is built on every call and kept for getExpiration(), which returns
			// null until isExpired has run with a date.
			_expiration				= new Expiration(_expiresOn, _formatString);
	
			if (_expiration.expired())
				expired				= true;
			}

		return expired;
		}

	public boolean getTrialState()
		{
		return _trialState;
		}

	public void setTrialState(boolean f)
		{
		_trialState				= f;
		}

	private String getExpirationDate()
		{
		String exp				= null;

		try
			{
			if (_trialFile.exists() && _map != null)
				{
				Debug.trace("* trial file found");
				// This key must match the "LKEY_T=" line written by createFile.
				String key			= "LKEY_T";
	
				if (_map.containsKey(key))
					exp					= (String)_map.get(key);
				}
			}
		catch (Exception ex)
			{
			}

		return exp;
		}

	public void createFile(String exp) throws IOException
		{
		createFile(exp, false);
		}

	public void createFile(String exp, boolean encrypt) throws IOException
		{
		String dat				= "LKEY_T=" + exp;

		// writeFile overwrites the file whether or not it was just created.
		if (!_trialFile.exists())
			_trialFile.createNewFile();

		SFDocument.writeFile(_trialFile, dat);
		}

	public boolean removeFile()
		{
		boolean okay 			= false;

		// Returns false when the file is absent or deletion fails; exceptions are swallowed.
		try
			{
			if (_trialFile.exists())
				okay = _trialFile.delete();
			}
		catch (Exception ex)
			{
			}

		return okay;
		}

	}
