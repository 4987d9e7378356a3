/*
 * Turns mouse activity on one group's XY canvas into position updates for that group. Press and
 * drag store the pointer position, clamp it to 0..127 and pass it to the group, and release sends
 * a note off. Plain movement only updates the canvas coordinates. Alt keeps the stored x and Shift
 * keeps the stored y.
 */
package com.galdetia.midifork.app;

import com.galdetia.ui.XYCanvas;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public class UIMouseHandler extends MouseAdapter implements MouseMotionListener
{
	UIXYGroup _xygrp;
	/**
	 * Kept between events so that a held Alt or Shift reuses the previous value for that axis.
	 */
	int       _x, _y;
	XYCanvas  _xy;

	public UIMouseHandler(UIXYGroup xyGroup)
	{
		_xygrp = xyGroup;
		_xy = _xygrp.getXYPanel();
	}

	/** Handle a mouse press on a midi <code>XYCanvas</code> */
	public void mousePressed(MouseEvent event)
	{
		if (!event.isAltDown())
			_x = event.getX();
		if (!event.isShiftDown())
			_y = event.getY();
		handleEvent(event);

		_xy.setLineColor(_xygrp.getOnColor());
		// By this point handleEvent has clamped _x and _y.
		if (!_xygrp.getActive())
		{
			_xygrp.setOutputState(true);
			_xy.setXY(_x, _y);
		}
	}

	public void mouseReleased(MouseEvent event)
	{
		if (event.getSource() == _xy)
		{
			_xygrp.sendNoteOff();
			_xy.setLineColor(_xygrp.getOffColor());
			_xy.repaint();
		}
	}

	public void mouseDragged(MouseEvent event)
	{
		handleEvent(event);
	}

	public void mouseMoved(MouseEvent event)
	{
		Object src = event.getSource();

		if (!event.isAltDown())
			_x = event.getX();

		if (!event.isShiftDown())
			_y = event.getY();

		if (src == _xy)
		{
			// Not clamped here, so the values shown can lie outside 0..127.
			_xy.setCoordinates(_x, _y);
			_xy.repaint();
		}
	}

	/** Clamp the mouse position to 0..127 and pass it to the group when the event comes from its canvas */
	public void handleEvent(MouseEvent event)
	{
		Object src = event.getSource();

		if (!event.isAltDown())
			_x = event.getX();
		if (!event.isShiftDown())
			_y = event.getY();

		// For example, an x of 140 becomes 127 and -5 becomes 0.
		if (_x < 0)
			_x = 0;
		if (_x > 127)
			_x = 127;
		if (_y < 0)
			_y = 0;
		if (_y > 127)
			_y = 127;

		if (src == _xy)
			_xygrp.setXY(_x, _y);
	}
}
