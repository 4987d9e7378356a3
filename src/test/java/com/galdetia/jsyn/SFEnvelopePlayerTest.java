/*
 * Plays a ramp from 0 to 120 over 3 seconds for about one second and records the player's value at
 * each change event.
 */
package com.galdetia.jsyn;

import static org.junit.Assert.assertTrue;

import com.softsynth.jsyn.EnvelopePoints;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.Test;

public class SFEnvelopePlayerTest
{
	@Test
	public void playedRampMakesSuccessiveValuesRise() throws Exception
	{
		final SFEnvelopePlayer player = new SFEnvelopePlayer();
		final Vector values = new Vector();
		player.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e) { values.addElement(Double.valueOf(player.getValue())); }
		});
		EnvelopePoints ramp = new EnvelopePoints();
		ramp.add(0.0, 0.0);
		ramp.add(3.0, 120.0);
		player.updateEnvelope(ramp);

		player.start();
		Thread.sleep(1000);
		player.stop();

		// At least four changes, each strictly above the last; one second into a three-second ramp
		// the value is near 40, so the window of 20 to 60 allows for timing.
		assertTrue(values.toString(), values.size() >= 4);
		for (int i = 1; i < values.size(); i++)
			assertTrue(values.toString(), ((Double) values.get(i)).doubleValue() > ((Double) values.get(i - 1)).doubleValue());
		double last = ((Double) values.lastElement()).doubleValue();
		assertTrue(values.toString(), last > 20.0 && last < 60.0);
	}
}
