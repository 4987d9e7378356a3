/*
 * Checks the typed getters of ResourceBundle against the bundle "TypedValues" read for the root
 * locale: points, sizes, fonts, colours, booleans and Swing components built from keys. A missing
 * key or a value the getter cannot use mostly comes back as null, false or a component left at its
 * defaults; a point whose parts do not parse is the exception and throws.
 */
package com.alletro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.util.Locale;

import javax.swing.JSlider;

import org.junit.Test;

/** The typed getters that every screen reads its places, sizes, fonts and colours through. */
public class ResourceBundleTest
{
	ResourceBundle _b = new ResourceBundle("TypedValues", Locale.ROOT);

	@Test
	public void pointsAndSizes()
	{
		assertEquals(new Point(10, 20), _b.getPoint("loc"));
		assertEquals(new Dimension(128, 64), _b.getDimension("size"));
		assertEquals(new Point(3, 4), _b.getPoint("spaced"));
		// These two give null, whereas notANumber below throws, so a caller has to handle both
		// outcomes.
		assertNull(_b.getPoint("noSeparator"));
		assertNull(_b.getDimension("missing"));
	}

	@Test(expected = NumberFormatException.class)
	public void pointThatDoesNotParseThrows()
	{
		_b.getPoint("notANumber");
	}

	@Test
	public void fontsColoursAndBooleans()
	{
		assertEquals(new Font("Dialog", Font.BOLD, 12), _b.getFont("font"));
		// A font value the getter cannot use gives null, as does the bad colour below.
		assertNull(_b.getFont("shortFont"));
		assertEquals(new Color(0xFF, 0x80, 0x00), _b.getColor("color"));
		assertNull(_b.getColor("badColor"));
		assertNull(_b.getColor("missing"));
		assertTrue(_b.getBoolean("on"));
		assertFalse(_b.getBoolean("off"));
		assertFalse(_b.getBoolean("missing"));
	}

	@Test
	public void componentsFollowTheirKeys()
	{
		assertEquals(JSlider.HORIZONTAL, _b.getSlider("slider").getOrientation());
		assertTrue(_b.getTextArea("area").getWrapStyleWord());
		// A missing key still yields a text area, with wrap style word left false.
		assertFalse(_b.getTextArea("missing").getWrapStyleWord());
		// no Layout key: the panel keeps its own layout
		assertTrue(_b.getPanel("missing").getLayout() instanceof FlowLayout);
	}
}
