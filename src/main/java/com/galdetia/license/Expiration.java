/*
 * Turns a date string into an expiry check. The constructor parses the string with the given
 * SimpleDateFormat pattern and records the current time once, and expired() compares that recorded
 * time with the parsed date.
 */
package com.galdetia.license;

import com.alletro.util.Debug;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Expiration {
    Date _expireDate;
    Date _now;
    SimpleDateFormat _formatter;
    String _expireString;

    public Expiration(String expireString, String format) {
        try {
            _expireString = expireString;
            _formatter = new SimpleDateFormat(format);
            _now = new Date();
            // Parsing with a ParsePosition returns null instead of throwing when the text does not
            // match the pattern, so _expireDate may be left null.
            _expireDate = _formatter.parse(_expireString, new ParsePosition(0));
        } catch (Exception e) { Debug.trace(e.toString()); }
    }

    public boolean expired() {
        // _now is fixed at construction, so a long-lived instance never sees time move on.
        // Date.after is strict, so an equal instant does not count as expired.
        if (_now.after(_expireDate)) return true;
        return false;
    }

    public Date getExpirationDate() {
        return _expireDate;
    }
    
    public String getExpirationString() {
       return _formatter.format(_expireDate);
    }
    
}
