/*
 * Registration dialog for the application. validateRegistration upper-cases the entered number and
 * checks it through the shared license handler. On success it saves the license, marks Midifork
 * licensed and thanks the user; otherwise it shows an error. Hiding the frame with
 * SPLASH_CLOSE_ACTION puts the splash back and starts init on a new thread.
 */
package com.galdetia.midifork.app;

import com.alletro.util.Debug;
import com.galdetia.license.SFLicenseHandler;
import com.galdetia.ui.SFRegistrationFrame;
import com.galdetia.ui.SFSplashFrame;

import java.awt.Frame;
import java.io.IOException;

public class RegistrationFrame extends SFRegistrationFrame {

    Midifork _mf;
	SFLicenseHandler _licenseHandler;
    int VALIDATION_VERSION = 2;

    public RegistrationFrame(Frame owner) {
        super();
        _mf = (Midifork)owner;
		// Depends on Midifork having created its license handler before this frame.
		_licenseHandler = _mf.getLicenseHandler();
    }

    public void setVisible(boolean b) {
        if (b) {
            super.setVisible(b);

        } else {
            super.setVisible(b);
            // SPLASH_CLOSE_ACTION, set by the splash's register button, resumes startup on a new
            // thread. The reset to DEFAULT_CLOSE_ACTION makes later closes do nothing.
            switch (getCloseAction()) {
                case SPLASH_CLOSE_ACTION:
                    _mf.getSplashFrame().setState(SFSplashFrame.SPLASH);
                    
                    new Thread() { public void run() { _mf.init(); } }.start();
                    
                    break;
            }
            // Reset after every hide, whatever action was set.
            setCloseAction(DEFAULT_CLOSE_ACTION);
        }
    }

    public boolean validateRegistration() {
        String s;
        boolean r;
        // Upper-casing means a number typed in lower case is checked the same as one in capitals.
        s = getNumber().toUpperCase();
        r = _licenseHandler.validate(s);
        
        if (r) {
            try {
                // save also stores the current OS user, so a later validateFile on the same
                // account passes.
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
