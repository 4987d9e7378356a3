package com.galdetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alletro.util.Resources;
import com.galdetia.jsyn.ui.SFEnvelopeEditor;
import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.view11x.EditListener;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;

/** Edits an envelope panel's editor by mouse events. Needs a display (run under xvfb-run). */
public class SFEnvelopePanelEditTest
{
	Vector _edits = new Vector();   // {editor, points} per objectEdited call
	EditListener _listener = new EditListener()
	{
		public void objectEdited(Object editor, Object points) { _edits.addElement(new Object[] { editor, points }); }
	};

	@Before
	public void setUp() { Resources.setBundleName("Midifork"); }

	SFEnvelopeEditor editor(int maxPoints)
	{
		SFEnvelopePanel panel = new SFEnvelopePanel(_listener, null, maxPoints);
		panel.setMaximumValue(126);   // as the groups do: values then round to whole numbers
		panel.setEnabled(true);
		_edits.clear();
		return panel.getEnvelopeEditor();
	}

	void mouse(SFEnvelopeEditor ed, int id, int x, int y, int mods)
	{
		ed.dispatchEvent(new MouseEvent(ed, id, System.currentTimeMillis(), mods, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** A press and release at (x, y) on empty space: adds a point there. */
	void click(SFEnvelopeEditor ed, int x, int y)
	{
		mouse(ed, MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON1_DOWN_MASK);
		mouse(ed, MouseEvent.MOUSE_RELEASED, x, y, 0);
	}

	double timeOf(EnvelopePoints p, int i)
	{
		double t = 0.0;
		for (int k = 0; k <= i; k++) t += p.getPoint(k)[0];
		return t;
	}

	@Test
	public void mouseEditReachesListener()
	{
		SFEnvelopeEditor ed = editor(SFEnvelopePanel.DEFAULT_MAX_POINTS);
		EnvelopePoints points = ed.getPoints();
		click(ed, ed.getWidth() / 2, ed.getHeight() / 4);
		assertEquals(3, points.size());
		assertEquals(1, _edits.size());
		Object[] call = (Object[]) _edits.elementAt(0);
		assertSame(ed, call[0]);
		assertSame(points, call[1]);
		// the new point is higher than the flat 63 and between the others in time
		assertTrue(points.getPoint(1)[1] > 63);
		assertTrue(timeOf(points, 1) > 0.0 && timeOf(points, 1) < 5.0);
	}

	@Test
	public void addingStopsAtMaxPoints()
	{
		SFEnvelopeEditor ed = editor(3);
		click(ed, ed.getWidth() / 3, ed.getHeight() / 4);
		click(ed, 2 * ed.getWidth() / 3, 3 * ed.getHeight() / 4);
		assertEquals(3, ed.getPoints().size());
	}

	@Test
	public void pointStopsAtItsNeighbours()
	{
		SFEnvelopeEditor ed = editor(SFEnvelopePanel.DEFAULT_MAX_POINTS);
		EnvelopePoints points = ed.getPoints();
		int x = ed.getWidth() / 2, y = ed.getHeight() / 4;
		click(ed, x, y);
		// press on the new point and drag it far right, past the last point at 5 s ...
		mouse(ed, MouseEvent.MOUSE_PRESSED, x, y, InputEvent.BUTTON1_DOWN_MASK);
		mouse(ed, MouseEvent.MOUSE_DRAGGED, 10 * ed.getWidth(), y, InputEvent.BUTTON1_DOWN_MASK);
		assertEquals(5.0, timeOf(points, 1), 1e-9);
		assertEquals(5.0, timeOf(points, 2), 1e-9);
		// ... then far left, past the first point at 0 s
		mouse(ed, MouseEvent.MOUSE_DRAGGED, -10 * ed.getWidth(), y, InputEvent.BUTTON1_DOWN_MASK);
		mouse(ed, MouseEvent.MOUSE_RELEASED, -10 * ed.getWidth(), y, 0);
		assertEquals(3, points.size());
		assertEquals(0.0, timeOf(points, 1), 1e-9);
		assertEquals(5.0, timeOf(points, 2), 1e-9);
		assertEquals(2, _edits.size());
	}

	@Test
	public void pressOnTheZoomTrackZooms()
	{
		SFEnvelopePanel panel = new SFEnvelopePanel(_listener, null, SFEnvelopePanel.DEFAULT_MAX_POINTS);
		Component[] parts = panel.getZoomSlider().getComponents();
		Component track = null;
		for (int i = 0; i < parts.length; i++)
			if (parts[i] instanceof JLabel) track = parts[i];
		// a press near the right end of the track, in the track's own coordinates
		track.dispatchEvent(new MouseEvent(track, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
			InputEvent.BUTTON1_DOWN_MASK, track.getWidth() - 8, 1, 1, false, MouseEvent.BUTTON1));
		assertTrue(panel.getEnvelopeEditor().getMaxWorldX() > 20.0);
	}
}
