package com.galdetia.midifork.app;

import com.alletro.util.Debug;
import com.galdetia.license.SFLicenseHandler;
import com.galdetia.ui.SFRegistrationFrame;

import java.awt.Frame;
import java.io.IOException;

/**
 * Owner must be a Midifork whose license handler already exists.
 */
public class RegistrationFrame extends SFRegistrationFrame {

    Midifork _mf;
	SFLicenseHandler _licenseHandler;
    int VALIDATION_VERSION = 2;

    public RegistrationFrame(Frame owner) {
        super();
        _mf = (Midifork)owner;
		_licenseHandler = ((Midifork)owner).getLicenseHandler();
    }

    public void setVisible(boolean b) {
        if (b) {
            super.setVisible(b);

        } else {
            super.setVisible(b);
            // Close action 1, set by the splash's register button, resumes startup on a new
            // thread. The reset to 0 makes later closes do nothing.
            switch (getCloseAction()) {
                case 1:
                    _mf.getSplashFrame().setState(0);
                    
                    new Thread() { public void run() { _mf.init(); } }.start();
                    
                    break;
            }
            setCloseAction(0);
        }
    }

    public boolean validateRegistration() {
        String s;
        boolean r;
        // Upper-cased before validation and saving, so the file stores the normalized number.
        s = getNumber().toUpperCase();
        r = _licenseHandler.validate(s);
        
        if (r) {
            try {
                // Saved only after validation succeeds. A failed write is only traced, and the
                // method still returns true without setting the license state.
                _licenseHandler.save(getName(), s);
                _mf.setLicenseState(true);
                showThanks();
            } catch(IOException e) {
                Debug.trace("validateRegistration: "+e.toString()); }

        } else {
            showError();
        }
        return r;
    }
}
