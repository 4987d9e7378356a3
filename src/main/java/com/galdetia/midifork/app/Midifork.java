/*
 * Application main frame and startup sequence. The constructor loads resources and then creates,
 * in order: the splash, preferences, the license handler, the registration frame, the trial
 * handler and the message frame. It then checks the license file. With a valid license it calls
 * init at once; otherwise the splash shows a trial or trial-expired state. init opens the first
 * MIDI output, starts the JSyn engine, builds the UI, and shows a demo message when unlicensed.
 * handleQuit stops the engine and exits.
 */
package com.galdetia.midifork.app;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.softsynth.jsyn.Synth;
import com.galdetia.app.Preferences;
import com.galdetia.app.TrialHandler;
import com.galdetia.ca.midi.MidiOutputHandler;
import com.galdetia.ca.midi.MidiSetup;
import com.galdetia.license.Expiration;
import com.galdetia.license.SFLicenseHandler;
import com.galdetia.license.Serial;
import com.galdetia.ui.SFMessageFrame;
import com.galdetia.ui.SFMessageListener;
import com.galdetia.ui.SFSplashFrame;
import com.galdetia.util.SFUtilities;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Midifork extends JFrame implements WindowListener, SFMessageListener {

  private static final boolean BETA = false;
  /**
   * The date text that checkBeta parses with the "MM.dd.yyyy" pattern.
   */
  private final String EXPIRES_ON = "09.07.2004";
  public static final String MAIN_CLASS= "Midifork";
  public final String SEED = "MF26O2D4E1OTC4ACKTH15";
  public final String LICENSE_FILE_NAME = ".mf";
  public final String TRIAL_FILE_NAME = ".tmfk25_";
  /**
   * Its length of 19 is the serial length Serial requires. With version 2, the checked slices fall
   * in the second and third groups.
   */
  public final String FORMAT = "xxxx-xxxx-xxxx-xxxx";
  int VALIDATION_VERSION = 2;

  protected MidiSetup _midiSetup;
  protected MidiOutputHandler _outputHandler;
  protected UI _ui;
  protected Serial _serial;
  protected SFLicenseHandler _licenseHandler;
  protected UIMacAppHandler _macAppHandler;
  protected Preferences _preferences;
  protected SplashFrame _splashFrame;
  protected RegistrationFrame _regFrame;
  protected SFMessageFrame _messageFrame;
  protected TrialHandler _trialHandler;
  /**
   * Set from validateFile, and later by setLicenseState after a successful registration. init
   * reads it to decide whether to show the demo message.
   */
  private boolean _validLicense = false;

  JPanel _redrawHackP;

  public static void main(String[] args) {
        new Midifork();
  }

  public Midifork() {
    super("");

    // Must come first, because the splash and the other frames read strings from the bundle it
    // configures.
    initResources();

        // splash
    Debug.trace("creating splash frame...");
    _splashFrame = new SplashFrame(this);
    _splashFrame.setInfo(Resources.getString("APP.StartUp1"));
    _splashFrame.setVisible(true);

        // preferences
    Debug.trace("creating preferences...");
    _preferences = Preferences.getInstance();

        // license
    Debug.trace("creating license handler...");
    _serial = new Serial(SEED,FORMAT);
    // Must precede RegistrationFrame, whose constructor fetches this handler through
    // getLicenseHandler and would otherwise get null.
    _licenseHandler = new SFLicenseHandler(LICENSE_FILE_NAME,_serial,VALIDATION_VERSION);

        // reg frame
    Debug.trace("creating reg frame...");
    _regFrame = new RegistrationFrame(this);

        // trial handler
    Debug.trace("creating trial handler...");
    _trialHandler = new TrialHandler(TRIAL_FILE_NAME);
    // The trial file is initialised here, before isExpired is queried below.
    _trialHandler.init();

    // message frame
    Debug.trace("creating message frame...");
    _messageFrame = new SFMessageFrame(this,this);

    // license check
    _validLicense = _licenseHandler.validateFile();

            // With a valid license, init runs on this thread. Otherwise the TRIAL state leaves the
            // splash waiting, and its buttons start init on a new thread.
            if (_validLicense) {
                // valid license file detected
                init();

            } else {
                // TRIAL is set first, and TRIAL_EXPIRED overrides it when the trial has run out.
                _splashFrame.setState(SFSplashFrame.TRIAL);
                if (_trialHandler.isExpired()) _splashFrame.setState(SFSplashFrame.TRIAL_EXPIRED);
            }
  }

  /**
   * Messages from the message frame are ignored.
   */
  public void handleMessage(int i) {
  }

  /**
   * May run on the constructor's thread, on a new thread started by the splash or registration
   * frame, or from checkBeta.
   */
  public void init() {

    Debug.trace("Midifork.init()");
    // The listener is added here, so closing the window quits the application only once init has
    // run.
    addWindowListener(this);

    // init handler
    Debug.trace("creating UIMacAppHandler");
    _macAppHandler = new UIMacAppHandler(this);

    _splashFrame.setInfo(Resources.getString("APP.StartUp2"));

        // midi
        try {
            _midiSetup = new MidiSetup();
            // Without any MIDI output, _outputHandler stays null and getMidiOutputHandler returns
            // null.
            if (_midiSetup.getNumOuts() > 0) {
                _midiSetup.setOutput(0); // open default midi output device
                _outputHandler = new MidiOutputHandler(_midiSetup.getOutputPort(),_midiSetup.getOutput());
            }
        } catch (Exception e) { e.printStackTrace(); }

        // jsyn
        _splashFrame.setInfo(Resources.getString("APP.StartUp3"));
        // A failure here is printed and startup continues without the engine.
        try { Synth.startEngine(0); } catch (Exception e) {e.printStackTrace(); }


        _splashFrame.setInfo(Resources.getString("APP.StartUp4"));

        // main ui
        _ui = new UI(this);
    // The splash is hidden before the main frame is shown.
    _splashFrame.setVisible(false);
    setVisible(true);
    _ui.resetFocus();

        // Reads the flag at this moment, so a registration that called setLicenseState(true)
        // beforehand suppresses the demo message.
        if (!_validLicense) {
            // demo message frame
            _messageFrame.setInfo(Resources.getString("TRIAL.DemoMessageText"));
            _messageFrame.setVisible(true);

        } 
    }

    public SFLicenseHandler getLicenseHandler() { return _licenseHandler; }

    public void setLicenseState(boolean b) {
        _validLicense = b;
    }

    public boolean getLicenseState() {
        return _validLicense;
    }

    public boolean isBeta() { return BETA; }

    public MidiSetup getMidiSetup() { return _midiSetup; }
    public MidiOutputHandler getMidiOutputHandler() { return _outputHandler; }
    public SplashFrame getSplashFrame() { return _splashFrame; }
    public RegistrationFrame getRegFrame() { return _regFrame; }

    public void initResources() {
        // The bundle name is MAIN_CLASS, and the locale is the default one.
        Resources.setBundleName(MAIN_CLASS);
        Resources.setLocale(Locale.getDefault());
        Debug.trace(Resources.getString("APP.VERSION"));
        Debug.setEnabled(Resources.getBoolean("DEBUG"));
        Debug.trace("java.version "+System.getProperty("java.vm.version"));

        // Needs the bundle set above, because the font comes from the GUI.Font resource.
        Resources.setJar(SFUtilities.getAppJarPath(Midifork.MAIN_CLASS));
        Resources.setGlobalFont(Resources.getFont("GUI.Font"));
    }

  /**
   * Closing the main window quits the whole application.
   */
  public void windowClosing(WindowEvent e) { handleQuit(); }
  public void windowIconified(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowOpened(WindowEvent e) {}
  public void windowActivated(WindowEvent e) {}
  public void windowDeactivated(WindowEvent e) {}

  public void handleQuit() {

    // An exception from stopEngine is printed, so System.exit still runs.
    try {
      Synth.stopEngine();
    } catch (Exception e) { e.printStackTrace(); }
        
    System.exit(0);
  }

  public UI getUI() { return _ui; }


  // beta only
  public void checkBeta() {
    // When expired, it shows two notices four seconds apart and then quits. Otherwise it shows the
    // expiry notice for one second and calls init.
    if (new Expiration(EXPIRES_ON,"MM.dd.yyyy").expired()) {
      _splashFrame.setInfo("Sorry, this beta version expired on "+EXPIRES_ON);
      SFUtilities.sleep(4000);
      _splashFrame.setInfo("Go to www.vendor.example for a recent release...");
      SFUtilities.sleep(4000);
      handleQuit();
    } else {
      _splashFrame.setInfo("This beta version will expire on "+EXPIRES_ON);
      SFUtilities.sleep(1000);
      init();
    }
  }

}
