/*
 * Starts the whole program once for all tests and drives it through Swing calls and dispatched or
 * posted events, reading MIDI output back from the test device. The tests share one Midifork and
 * UI, so each test that turns output on sets it off again, and a test that checks a change first
 * moves state to where the change can be seen. The trial record, presets and licence are files
 * under the home folder.
 */
package com.galdetia.midifork.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdetia.ca.midi.TestMidiDeviceProvider;
import com.galdetia.ui.SFEnvelopePanel;
import com.galdetia.ui.SFSplashFrame;
import com.softsynth.jsyn.EnvelopePoints;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The program as it joins itself: a first start with a fresh trial, Try clicked. MIDI output 0 is
 * the test device of TestMidiDeviceProvider. Needs a display (run under xvfb-run).
 */
public class MidiforkTest
{
	static final File HOME = new File(System.getProperty("user.home"));
	static Midifork _mf;
	static UI _ui;
	static volatile boolean _saveReturned;   // set once the save button's click returns

	@BeforeClass
	public static void startAndTry() throws Exception
	{
		// Deleting the trial record makes this start count as the first, which writes the record
		// anew.
		new File(HOME, ".tmfk25_").delete();
		_mf = new Midifork();
		assertEquals(SFSplashFrame.TRIAL, _mf.getSplashFrame().getState());
		assertTrue(_mf.getSplashFrame().getTryButton().isEnabled());
		assertTrue("first start records the trial", new File(HOME, ".tmfk25_").exists());

		_mf.getSplashFrame().getTryButton().doClick();
		// Try carries on by itself; wait up to 20 seconds (200 polls of 100 ms) for the demo
		// message before reading the UI.
		for (int i = 0; i < 200 && !_mf._messageFrame.isVisible(); i++) Thread.sleep(100);
		_ui = _mf.getUI();
	}

	static void mouse(Component c, int id, int x, int y)
	{
		// A release carries no button mask; press and drag carry button 1, so a drag looks like
		// one made with the button held.
		int mods = (id == MouseEvent.MOUSE_RELEASED) ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		// dispatchEvent hands the event to the component's listeners before it returns, so its
		// effects are in place for the next line.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, false, MouseEvent.BUTTON1));
	}

	static void setOutput(boolean state)
	{
		// Clicking only when the state differs runs UI.actionPerformed, which sets every group
		// active or inactive.
		if (_ui._outActiveTB.isSelected() != state) _ui._outActiveTB.doClick();
	}

	/** Passes a key event through the program's event queue, as a key press or release would. */
	static void key(int id, int modifiers) throws Exception
	{
		// Posted to the system queue rather than dispatched, so it passes through the program's
		// global key listening and reaches UI.KeyHandler as a real key would.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
			new KeyEvent(_mf, id, System.currentTimeMillis(), modifiers, KeyEvent.VK_META, KeyEvent.CHAR_UNDEFINED));
		// An empty task run through invokeAndWait returns only after the event posted ahead of it
		// has been dispatched.
		EventQueue.invokeAndWait(new Runnable() { public void run() {} });
	}

	@Test
	public void tryShowsMainWindowAndDemoMessage()
	{
		assertTrue(_mf.isVisible());
		assertTrue(_mf._messageFrame.isVisible());
		assertFalse(_mf.getSplashFrame().isVisible());
	}

	@Test
	public void padSendsItsTypeAndChannelThenNoteOff()
	{
		UIXYGroup g = _ui._xyGroup[0];
		setOutput(false);
		g._xyComboB.setSelectedIndex(1);          // note, pitch bend
		g._xyChannelComboB.setSelectedIndex(2);   // channel 3
		TestMidiDeviceProvider.clear();

		// Output is off, so this drag must send nothing.
		mouse(g.getXYPanel(), MouseEvent.MOUSE_DRAGGED, 30, 40);
		assertEquals("nothing while output is off", "", TestMidiDeviceProvider.receivedText());

		// the press turns output on; the drag sends, with y clamped to 127; the release ends the note
		mouse(g.getXYPanel(), MouseEvent.MOUSE_PRESSED, 30, 40);
		assertTrue(_ui._outActiveTB.isSelected());
		mouse(g.getXYPanel(), MouseEvent.MOUSE_DRAGGED, 50, 200);
		mouse(g.getXYPanel(), MouseEvent.MOUSE_RELEASED, 50, 200);
		// Signed bytes: -110 is 0x92, note on for channel index 2 (channel 3) with note 50 and
		// velocity 64; -30 is 0xE2, pitch bend with 127 as its high byte; -126 is 0x82, the note
		// off.
		assertEquals("[-110, 50, 64][-30, 0, 127][-126, 50, 0]", TestMidiDeviceProvider.receivedText());
		setOutput(false);
	}

	@Test
	public void metaHeldTypeChangeReachesBothPads() throws Exception
	{
		// With meta down as the last key event, the type chosen on pad 0 is handed to UI and
		// applied to both pads; the release afterwards keeps meta from lingering into later tests.
		key(KeyEvent.KEY_PRESSED, InputEvent.META_DOWN_MASK);
		_ui._xyGroup[0]._xyComboB.setSelectedIndex(2);
		key(KeyEvent.KEY_RELEASED, 0);

		for (int i = 0; i < 2; i++)
		{
			assertEquals(2, _ui._xyGroup[i]._xyComboB.getSelectedIndex());
			// The stored type matches as well, so setOutputType ran and not only the combo box.
			assertEquals(2, _ui._xyGroup[i]._currType);
		}
	}

	@Test
	public void controlGroupPlaysItsEnvelopeAsControlChanges() throws Exception
	{
		UIControlGroup c = _ui._ctrlGroup[0];
		SFEnvelopePanel env = c.getEnvelopePanel();
		// Enter on the field stores 9; "abc" then fails to parse and puts 9 back.
		c._ctrlNumTF.setText("9");
		c._ctrlNumTF.postActionEvent();           // typed and Enter
		c._ctrlNumTF.setText("abc");
		c._ctrlNumTF.postActionEvent();
		assertEquals("not a number: the stored one comes back", "9", c._ctrlNumTF.getText());
		// Channel index 2 gives status 0xB2, which prints as -78 below.
		c._ctrlChannelComboB.setSelectedIndex(2);
		setOutput(false);
		TestMidiDeviceProvider.clear();

		// The player runs, but nothing is sent while output is off.
		env.getEnvelopeButton().doClick();        // play
		Thread.sleep(400);
		assertEquals("nothing while output is off", "", TestMidiDeviceProvider.receivedText());

		// a new point near the top at the start: the player follows the edit and the value rises
		setOutput(true);
		// A press on empty space near the top left adds a point at almost zero time with a high
		// value, clamped to the maximum; the release fires objectEdited, which hands the points to
		// the player and queues a loop.
		mouse(env.getEnvelopeEditor(), MouseEvent.MOUSE_PRESSED, 8, 4);
		mouse(env.getEnvelopeEditor(), MouseEvent.MOUSE_RELEASED, 8, 4);
		Thread.sleep(800);
		env.getEnvelopeButton().doClick();
		setOutput(false);

		String got = TestMidiDeviceProvider.receivedText();
		assertTrue(got, got.startsWith("[-78, 9, "));
		// The pattern accepts values from 64 to 129.
		assertTrue("rises above the flat 63: " + got, got.matches(".*\\[-78, 9, (6[4-9]|[7-9]\\d|1[0-2]\\d)\\].*"));
	}

	@Test
	public void savedPresetIsRestoredWhenPickedAgain() throws Exception
	{
		UIControlGroup c = _ui._ctrlGroup[1];
		c.setControlNum(42);
		c._ctrlChannelComboB.setSelectedIndex(5);
		EnvelopePoints swell = new EnvelopePoints();
		swell.setName("swell");
		swell.setMaximumValue(126);
		swell.add(0.0, 10);
		swell.add(2.5, 120);
		swell.add(1.0, 30);
		// A three-point envelope named swell: this is what the preset must bring back.
		c.getEnvelopePanel().setPoints(swell);
		_ui._xyGroup[1]._xyComboB.setSelectedIndex(4);

		// save through the save button; the file dialog is answered with the presets folder and a name
		final File saved = new File(HOME, "Midifork/Presets/mine.sf");
		saved.delete();
		_saveReturned = false;
		// The save click blocks while its file dialog is shown, so this thread polls the windows
		// every 100 ms, fills in the folder and name, and hides the dialog, which lets the save go
		// on with that choice.
		new Thread()
		{
			public void run()
			{
				try
				{
					// hidden again until the save goes on: a hide that comes before the dialog waits is lost
					FileDialog fd = null;
					while (!_saveReturned)
					{
						Window[] w = Window.getWindows();
						for (int i = 0; i < w.length; i++)
							if (w[i] instanceof FileDialog && w[i].isShowing())
							{
								fd = (FileDialog) w[i];
								fd.setDirectory(saved.getParent() + File.separator);
								fd.setFile(saved.getName());
							}
						if (fd != null) fd.setVisible(false);
						sleep(100);
					}
				} catch (InterruptedException e) {}
			}
		}.start();
		// Returns only once the dialog has been answered and the preset written.
		_ui._presetsPanel.getSaveButton().doClick();
		_saveReturned = true;
		assertTrue(saved.exists());

		// Every saved setting is changed so that restoring it can be seen.
		c.setControlNum(1);
		c._ctrlChannelComboB.setSelectedIndex(0);
		c.getEnvelopePanel().setPointsFlat();
		_ui._xyGroup[1]._xyComboB.setSelectedIndex(0);
		// Picking default.sf first makes mine.sf a real change, since a combo box fires no
		// selection events when its current item is chosen again.
		_ui._presetsPanel._presetsCB.setSelectedItem("default.sf");
		_ui._presetsPanel._presetsCB.setSelectedItem("mine.sf");

		assertEquals(42, c.getControlNum());
		assertEquals("42", c._ctrlNumTF.getText());
		assertEquals(5, c._ctrlChannelComboB.getSelectedIndex());
		assertEquals(4, _ui._xyGroup[1]._xyComboB.getSelectedIndex());
		EnvelopePoints back = c.getEnvelopePanel().getPoints();
		assertEquals("swell", back.getName());
		assertEquals(3, back.size());
		assertEquals(120.0, back.getPoint(1)[1], 1e-6);
		// Point 2 keeps its own duration of 1.0, not its time of 3.5 (0 + 2.5 + 1.0).
		assertEquals(1.0, back.getPoint(2)[0], 1e-6);
	}

	@Test
	public void expiredTrialDisablesTry() throws Exception
	{
		// A trial record is written here with a start the program treats as past the trial.
		File trial = new File(HOME, ".tmfk25_");
		FileWriter w = new FileWriter(trial);
		w.write("LKEY_T=01.31.2020");
		w.close();
		// A second program is built from that record; its splash is hidden so that it does not
		// stay open.
		Midifork expired = new Midifork();
		expired.getSplashFrame().setVisible(false);
		// Removed so that later runs start with a fresh trial.
		trial.delete();

		assertEquals(SFSplashFrame.TRIAL_EXPIRED, expired.getSplashFrame().getState());
		assertFalse(expired.getSplashFrame().getTryButton().isEnabled());
	}

	@Test
	public void wrongNumberIsRefusedAndNoLicenceWritten()
	{
		RegistrationFrame reg = _mf.getRegFrame();
		reg.setName("A User");
		// An empty number and a well-formed but unmatched one are both refused, and no licence
		// file is written.
		reg.setNumber("");
		assertFalse(reg.validateRegistration());
		reg.setNumber("ABCD-9999-9999-ABCD");
		assertFalse(reg.validateRegistration());
		assertFalse(new File(HOME, "Midifork/.mf").exists());
	}
}
