/*
 * Round-trips an envelope through the preset text form: name, maximum value and point list joined
 * by a separator, then parsed back by Presets.parseEnvelopePoints. Points are compared within 1e-6
 * since they pass through text, and a point whose value is not a number throws instead of being
 * skipped.
 */
package com.galdetia.app;

import static org.junit.Assert.assertEquals;

import com.softsynth.jsyn.EnvelopePoints;

import org.junit.Test;

public class PresetsTest
{
	@Test
	public void envelopeValueParsesBackToTheSameEnvelope()
	{
		EnvelopePoints pts = new EnvelopePoints();
		pts.setName("note");
		pts.setMaximumValue(126.0);
		pts.add(0.02, 63.0);
		pts.add(1.5, 120.0);
		// as UIPresetsPanel.getUIData writes it
		String value = pts.getName() + "|" + pts.getMaximumValue() + "|" + Presets.pointsToString(pts, "|");

		EnvelopePoints back = Presets.parseEnvelopePoints(value, "|");
		assertEquals("note", back.getName());
		assertEquals(126.0, back.getMaximumValue(), 0.0);
		assertEquals(2, back.size());
		for (int i = 0; i < 2; i++)
		{
			assertEquals(pts.getPoint(i)[0], back.getPoint(i)[0], 1e-6);
			assertEquals(pts.getPoint(i)[1], back.getPoint(i)[1], 1e-6);
		}
	}

	@Test(expected = NumberFormatException.class)
	public void malformedPointThrows()
	{
		// The second point's value is not a number.
		Presets.parseEnvelopePoints("note|126.0|0.0,63.0|5.0,high|", "|");
	}
}
