/*
 * Loads, checks and writes a per-user license file in the preferences folder. The constructor
 * reads the file into the static _map. validateFile accepts it only when the stored serial passes
 * Serial and the stored user name equals the current OS login. save adds registration entries to
 * the same map and rewrites the whole file. Both validate methods update _licensed.
 */
package com.galdetia.license;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.galdetia.app.Preferences;
import com.galdetia.app.SFDocument;
import com.galdetia.util.SFUtilities;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public class SFLicenseHandler implements LicenseConstants {

    private Serial _serial;
    private File _licenseFile, _prefsFolder;
    private String _licenseURL;
    private String _licenseFileName;
    private String _userName, _regName, _regNumber;
    /**
     * Static, so every instance shares it, and each new handler replaces it with the map read from
     * its own file.
     */
    protected static Map _map;
    private int _validationVersion;
    /**
     * Holds the result of whichever validation ran last, validateFile or validate.
     */
    private boolean _licensed = false;

    public SFLicenseHandler(String licenseFileName, Serial serial, int validationVersion) {
        _serial = serial;
        _licenseFileName = licenseFileName;
        _licenseURL = Resources.getString("APP.LicenseURL");
        _validationVersion = validationVersion;

        // get preferences folder
        try {
            _prefsFolder = Preferences.getPrefsFolder();
            _licenseFile = new File(_prefsFolder.toString() + "/" + _licenseFileName);
            // If any step here throws, the error is only traced. Fields not yet assigned stay
            // null, and _map keeps whatever an earlier instance loaded.
            _map = SFUtilities.getMapFromResourceFile(_licenseFile);
        } catch (Exception e) {
            Debug.trace("SFLicenseHandler: " + e.toString());
            e.printStackTrace();
        }
        // The OS login name. The file stores it under LKEY_USER_NAME, so a file saved by one
        // account does not validate for another.
        _userName = System.getProperty("user.name");
    }

    public boolean getLicensed() { return _licensed; }

    public boolean validateFile() {
        boolean licensed = false;
        boolean validSerial = false;
        boolean validName = false;
        String key, value;

        try {

            // Both conditions are needed: the file must exist and its map must have loaded.
            if (_licenseFile.exists() && _map != null) {

                Debug.trace("* license found");
                Debug.trace("* current user is " + _userName);

                key = LKEY_REG_NUMBER;
                if (_map.containsKey(key)) {
                    _regNumber = (String) _map.get(key);
                    // validate also sets _licensed as a side effect. The assignment after the try
                    // overwrites it with the combined result.
                    validSerial = validate(_regNumber);
                    Debug.trace("* validating " + _regNumber + " = " + validSerial);
                }

                key = LKEY_USER_NAME;
                if (_map.containsKey(key)) {
                    value = (String) _map.get(key);
                    // This is an exact, case-sensitive comparison with the current login name.
                    if (value.equals(_userName)) validName = true;
                    Debug.trace("* validating " + value + " = " + validName);
                }

                key = LKEY_REG_NAME;
                if (_map.containsKey(key)) {
                    _regName = (String) _map.get(key);
                }

                // The registered name is read but plays no part in the decision. Only the serial
                // and the user name count.
                if (validSerial && validName) {
                    licensed = true;
                }

            } else { // no license file found
                Debug.trace("* no license found");
            }

        } catch (Exception e) { }

        // Any exception in the block above is swallowed, so licensed keeps its last value, and an
        // early failure reads as unlicensed.
        _licensed = licensed;

        return licensed;
    }

    /**
     * Checks only the serial, using the version given to the constructor, with no user-name test.
     * It still sets _licensed.
     */
    public boolean validate(String serialNumber) {
        boolean valid = _serial.validate(serialNumber, _validationVersion);
        _licensed = valid;
        return valid;
    }

    public String getRegName() { return _regName; }

    public String getUserName() { return _userName; }

    public String getRegNumber() { return _regNumber; }

    public void save(String regName, String number) throws IOException {
        String data = "";

        Date d = new Date();
        // Entries go into the already loaded map, so other keys from the file are kept and written
        // back. The date is stored in Date.toString form.
        _map.put(LKEY_REG_DATE, d.toString());
        _map.put(LKEY_USER_NAME, _userName);
        _map.put(LKEY_REG_NAME, regName);
        _map.put(LKEY_REG_NUMBER, number);

        // Creates the folder and the empty file first, so the write below has a target.
        if (!_prefsFolder.exists()) _prefsFolder.mkdirs();
        if (!_licenseFile.exists()) _licenseFile.createNewFile();
        // Each entry becomes one "key = value" line, in the map's key iteration order.
        Iterator i = _map.keySet().iterator();
        Object key,value;
        while (i.hasNext())  {
            key = i.next();
            value = _map.get(key);
            data += key + " = " + value  + "\n";
        }

        Debug.trace("SFLicenseHandler writing " + _licenseFile.toString()+"\n"+data);
        SFDocument.writeFile(_licenseFile,data);
        // These fields change only after writeFile returns. If it throws IOException, they keep
        // their previous values.
        _regNumber = number;
        _regName = regName;

    }

    public void purchase() {
        Debug.trace("purchase...");
        // Opens the address read from the APP.LicenseURL resource.
        SFUtilities.getURL(_licenseURL);
    }

}
