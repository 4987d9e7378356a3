/*
 * A panel that paints its background, an optional crosshair through (_x, _y), a one-pixel frame
 * and optional coordinate text. The crosshair point and the text are set separately, and those
 * setters do not repaint. With tracking on, the text "x, y" follows the crosshair; otherwise two
 * lines labelled "x:" and "y:" sit at a fixed draw position.
 */
package com.galdetia.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class XYCanvas extends JPanel
{
	protected Color _frameColor = Color.black;
	protected Color _xlineColor = Color.black;
	protected Color _ylineColor = Color.black;
	protected Color _fontColor = Color.black;

	/**
	 * The crosshair position, in pixels inside the canvas.
	 */
	protected int _x, _y;

	protected boolean _showCrosshair;
	protected boolean _showCoordinates;
	protected boolean _coordinateTracking;

	protected String _cx = "", _cy = "";

	/**
	 * Where the first text line is drawn when tracking is off; the second line is 12 pixels lower.
	 */
	protected int _xDrawPos = 10;
	protected int _yDrawPos = 16;

	public static final int BOTTOM = 1;

	public XYCanvas()
	{
		super();
		setOpaque(true);
	}

	public void setXYDrawPos(int x, int y)
	{
		_xDrawPos = x;
		_yDrawPos = y;
	}

	/**
	 * Uses the current height: a height of 200 gives a y of 175. Values other than BOTTOM change
	 * nothing.
	 */
	public void setDisplayOrientation(int o)
	{
		switch (o)
		{
			case BOTTOM:
				setXYDrawPos(10, getSize().height - 25);
				break;
		} // end switch
	}

	public void setFrameColor(Color c)
	{
		_frameColor = c;
	}

	public void setXLineColor(Color c)
	{
		_xlineColor = c;
	}

	public void setYLineColor(Color c)
	{
		_ylineColor = c;
	}

	public void setLineColor(Color c)
	{
		setXLineColor(c);
		setYLineColor(c);
	}

	public void setFontColor(Color c)
	{
		_fontColor = c;
	}

	public void setCrosshairVisible(boolean b)
	{
		_showCrosshair = b;
		repaint();
	}

	public void setCoordinatesVisible(boolean b)
	{
		_showCoordinates = b;
		repaint();
	}

	public void setCoordinateTracking(boolean b)
	{
		_coordinateTracking = b;
		repaint();
	}

	public void setX(int x)
	{
		_x = x;
	}

	public void setY(int y)
	{
		_y = y;
	}

	public void setXY(int x, int y)
	{
		_x = x;
		_y = y;
	}

	public void setCoordinates(int x, int y)
	{
		setXCoordinate(String.valueOf(x));
		setYCoordinate(String.valueOf(y));
	}

	public void setCoordinates(String x, String y)
	{
		setXCoordinate(x);
		setYCoordinate(y);
	}

	public void setXCoordinate(String x)
	{
		_cx = x;
	}

	public void setYCoordinate(String y)
	{
		_cy = y;
	}

	/**
	 * Overrides paint without calling super, so borders and child components are not painted.
	 */
	public void paint(Graphics g)
	{
		int w = getSize().width;
		int h = getSize().height;

		// clear
		g.setColor(getBackground());
		g.fillRect(0, 0, w, h);

		if (_showCrosshair) // draw crosshairs
		{
			g.setColor(_xlineColor);
			g.drawLine(_x, 0, _x, h - 1);

			g.setColor(_ylineColor);
			g.drawLine(0, _y, w - 1, _y);
		}

		g.setColor(_frameColor);
		// The frame is drawn after the crosshair, so it stays on top at the edges.
		g.drawRect(0, 0, w - 1, h - 1);

		// draw coordinates
		if (_showCoordinates)
		{
			g.setColor(_fontColor);

			if (_coordinateTracking)
			{
				StringBuffer sb = new StringBuffer(_cx);
				sb.append(", ");
				sb.append(_cy);

				// The text sits 5 pixels right of and above the crosshair point, so a point at
				// (100, 50) draws at (105, 45).
				g.drawString(sb.toString(), _x + 5, _y - 5);
			}
			else
			{
				g.drawString("x: " + _cx, _xDrawPos, _yDrawPos);
				g.drawString("y: " + _cy, _xDrawPos, _yDrawPos + 12);
			}
		}

	}
}
