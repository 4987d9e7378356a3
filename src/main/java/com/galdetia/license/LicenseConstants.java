/*
 * Holds shared license strings: the key names used in the license map, the file names, a seed, and
 * a serial layout template.
 */
package com.galdetia.license;

public interface LicenseConstants {

    public String SEED = "RFNCDNTCAKH";

    public String LICENSE_FILE_NAME = ".sf30";
    public String TRIAL_FILE_NAME = ".tspfk313";

    public String LKEY_TRIAL_EXPIRES_ON = "LKEY_T";
    /**
     * Serial uses only the length of this template, not its characters. Here that length is 27.
     */
    public String FORMAT = "xxxx-xxxxx-xxxxx-xxxxx-xxxx";
    public String LKEY_REG_DATE = "LKEY_REG_DATE";
    public String LKEY_REG_NUMBER = "LKEY_NUMBER";
    public String LKEY_REG_NAME = "LKEY_REG_NAME";
    public String LKEY_USER_NAME = "LKEY_USER_NAME";

}
