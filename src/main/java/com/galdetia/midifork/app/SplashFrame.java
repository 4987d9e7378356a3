package com.galdetia.midifork.app;

import com.alletro.util.Debug;
import com.galdetia.ui.SFRegistrationFrame;
import com.galdetia.ui.SFSplashFrame;

import java.awt.Frame;
import java.awt.event.ActionEvent;

public class SplashFrame extends SFSplashFrame  {

    Midifork _mf;

    public SplashFrame(Frame owner) {
        super(owner);
        _mf = (Midifork)owner;
    }

    /**
     * Try starts init without a license, so init shows the demo message. Register opens the
     * registration frame with SPLASH_CLOSE_ACTION, so closing it continues startup.
     */
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();

        if (o == getTryButton()) {

            Debug.trace("SplashFrame.actionPerformed() try button pressed");
            setState(SPLASH);
            // run init() on its own thread
            Thread t = new Thread() { public void run() { _mf.init(); } };
            Debug.trace("SplashFrame.actionPerformed() starting init() thread");
            t.start();

        } else if (o == getRegistrationButton()) {
            _mf.getRegFrame().setCloseAction(SFRegistrationFrame.SPLASH_CLOSE_ACTION);
            _mf.getRegFrame().setVisible(true);
        } else if (o == getPurchaseButton()) {
            _mf.getLicenseHandler().purchase();
        }
    }
}
