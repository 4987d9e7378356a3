/*
 * Checks that pressing Escape in the input frame's text field hides the frame. The key event is
 * dispatched straight to the field, which runs its listeners on this thread, so visibility can be
 * checked right after.
 */
package com.galdetia.ui;

import static org.junit.Assert.assertFalse;

import com.alletro.util.Resources;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.Test;

/** Needs a display (run under xvfb-run). */
public class SFInputFrameTest
{
	@Test
	public void escapeWhileTypingHidesTheWindow()
	{
		Resources.setBundleName("Midifork");
		SFInputFrame frame = new SFInputFrame(new JFrame(), null);
		frame.setVisible(true);
		JTextField field = frame.getTextField();
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
			KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
		assertFalse(frame.isVisible());
		frame.dispose();
	}
}
