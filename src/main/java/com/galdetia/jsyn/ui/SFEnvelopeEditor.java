package com.galdetia.jsyn.ui;

import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.view11x.EditListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.MouseInputAdapter;

/**
 * Swing editor for an envelope of {duration, value} points: a point's time is the sum of the
 * durations up to and including it. While enabled, a press on empty space adds a point, dragging a
 * point moves it between its neighbours, and a shift-press on a point removes it. The listeners
 * hear objectEdited(this, points) when the mouse is released after an edit, and on setPoints.
 * The edited object is the one given to setPoints; it is changed in place.
 */
public class SFEnvelopeEditor extends JPanel
{
	/** Text modes for the point values shown with setTextEnabled(true). */
	public static final int TEXT_VALUE = 0;          // value only
	public static final int TEXT_TIME_VALUE = 1;     // "time, value"

	private static final int R = 3;                   // half size of a point marker, in pixels

	protected EnvelopePoints _points = new EnvelopePoints();
	protected Vector _listeners = new Vector();

	protected Color _bgDisabledColor = Color.lightGray;
	protected Color _frameColor = Color.black;
	protected Color _textColor = Color.black;
	protected Color _textPointColor;                  // null: the text colour

	protected int _textMode = TEXT_VALUE;
	protected boolean _textEnabled;
	protected boolean _rounding;

	protected int _maxPoints = 128;
	protected int _maxXRange = 30;                    // seconds
	protected double _maxWorldX = 5.0;                // seconds shown across the width
	protected double _minWorldY = 0.0;
	protected double _maxWorldY = Double.NaN;         // NaN: the points' maximum value

	protected boolean _internalPaint;                 // show time and value under the pointer
	protected int _mouseX, _mouseY;
	protected int _dragIndex = -1;
	protected boolean _edited;

	protected DecimalFormat _format = new DecimalFormat("0.##");

	public SFEnvelopeEditor()
	{
		super();
		setOpaque(true);
		MouseInputAdapter mouse = new MouseInputAdapter()
		{
			public void mousePressed(MouseEvent e) { pressed(e); }
			public void mouseDragged(MouseEvent e) { dragged(e); }
			public void mouseReleased(MouseEvent e)
			{
				_dragIndex = -1;
				if (_edited) { _edited = false; fireEdited(); }
			}
			public void mouseMoved(MouseEvent e) { track(e, true); }
			public void mouseEntered(MouseEvent e) { track(e, true); }
			public void mouseExited(MouseEvent e) { track(e, false); }
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	} // endmethod SFEnvelopeEditor

	//------ setters / getters ----------------------------
	public void setBackgroundDisabled(Color c) { _bgDisabledColor = c; }
	public void setFrameColor(Color c) { _frameColor = c; }
	public void setTextColor(Color c) { _textColor = c; }
	public void setTextPointColor(Color c) { _textPointColor = c; }
	public void setTextMode(int mode) { _textMode = mode; }
	public void setTextEnabled(boolean state) { _textEnabled = state; repaint(); }
	public void setRounding(boolean state) { _rounding = state; }
	public void setMaxPoints(int max) { _maxPoints = max; }
	public void setMaximumXRange(int seconds) { _maxXRange = seconds; }
	public void setMaxWorldX(double max) { _maxWorldX = max; }
	public double getMaxWorldX() { return _maxWorldX; }
	public void setMaxWorldY(double max) { _maxWorldY = max; }
	public void setMinWorldY(double min) { _minWorldY = min; }

	public void setInternalPaintState(boolean state)
	{
		_internalPaint = state;
		repaint();
	} // endmethod setInternalPaintState

	public void addEditListener(EditListener l) { _listeners.addElement(l); }

	public EnvelopePoints getPoints() { return _points; }
	public void setPoints(EnvelopePoints points) { setPoints(points, true); }

	public void setPoints(EnvelopePoints points, boolean notify)
	{
		_points = points;
		_dragIndex = -1;
		repaint();
		if (notify) fireEdited();
	} // endmethod setPoints(EnvelopePoints, boolean)

	//------ private helpers ----------------------------
	private void fireEdited()
	{
		for (Enumeration e = _listeners.elements(); e.hasMoreElements();)
			((EditListener) e.nextElement()).objectEdited(this, _points);
	} // endmethod fireEdited

	private double maxY()
	{
		return Double.isNaN(_maxWorldY) ? _points.getMaximumValue() : _maxWorldY;
	}

	private double timeOf(int i)
	{
		double t = 0.0;
		for (int k = 0; k <= i; k++) t += _points.getPoint(k)[0];
		return t;
	}

	private int toX(double t) { return R + (int) Math.round(t / _maxWorldX * (getWidth() - 1 - 2 * R)); }
	private int toY(double v)
	{
		return getHeight() - 1 - R
			- (int) Math.round((v - _minWorldY) / (maxY() - _minWorldY) * (getHeight() - 1 - 2 * R));
	}
	private double toTime(int x) { return (x - R) * _maxWorldX / (getWidth() - 1 - 2 * R); }

	/** The value under y, kept within 0 to the maximum value and rounded if asked. */
	private double toValue(int y)
	{
		double v = _minWorldY + (getHeight() - 1 - R - y) * (maxY() - _minWorldY) / (getHeight() - 1 - 2 * R);
		v = Math.max(0.0, Math.min(v, _points.getMaximumValue()));
		return _rounding ? Math.round(v) : v;
	}

	private int hit(int x, int y)
	{
		double t = 0.0;
		for (int i = 0; i < _points.size(); i++)
		{
			t += _points.getPoint(i)[0];
			if (Math.abs(toX(t) - x) <= R + 1 && Math.abs(toY(_points.getPoint(i)[1]) - y) <= R + 1)
				return i;
		}
		return -1;
	}

	private void pressed(MouseEvent e)
	{
		if (!isEnabled()) return;
		int i = hit(e.getX(), e.getY());
		if (i >= 0 && e.isShiftDown())
		{
			if (_points.size() > 1)
			{
				// the next point takes over the duration, so later points keep their times
				if (i + 1 < _points.size()) _points.getPoint(i + 1)[0] += _points.getPoint(i)[0];
				_points.removeElementAt(i);
				_edited = true;
			}
		}
		else if (i >= 0) _dragIndex = i;
		else if (_points.size() < _maxPoints)
		{
			double t = Math.max(0.0, Math.min(toTime(e.getX()), _maxXRange));
			int k = 0;
			double before = 0.0;
			while (k < _points.size() && before + _points.getPoint(k)[0] <= t)
				before += _points.getPoint(k++)[0];
			if (k < _points.size()) _points.getPoint(k)[0] -= t - before;
			_points.insertElementAt(new double[] { t - before, toValue(e.getY()) }, k);
			_dragIndex = k;
			_edited = true;
		} // endif
		repaint();
	} // endmethod pressed

	private void dragged(MouseEvent e)
	{
		track(e, true);
		if (!isEnabled() || _dragIndex < 0) return;
		int i = _dragIndex;
		double prev = (i > 0) ? timeOf(i - 1) : 0.0;
		double next = (i + 1 < _points.size()) ? timeOf(i + 1) : _maxXRange;
		double t = Math.max(prev, Math.min(toTime(e.getX()), next));
		double[] p = _points.getPoint(i);
		p[0] = t - prev;
		p[1] = toValue(e.getY());
		if (i + 1 < _points.size()) _points.getPoint(i + 1)[0] = next - t;
		_edited = true;
		repaint();
	} // endmethod dragged

	private void track(MouseEvent e, boolean inside)
	{
		_mouseX = e.getX();
		_mouseY = e.getY();
		_internalPaint = inside;
		repaint();
	} // endmethod track

	/** Text for one point: its value, or with TEXT_TIME_VALUE its time and value. */
	private String pointText(double t, double v)
	{
		String s = _format.format(v);
		return (_textMode == TEXT_TIME_VALUE) ? _format.format(t) + ", " + s : s;
	}

	protected void paintComponent(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();

		g.setColor(isEnabled() ? getBackground() : _bgDisabledColor);
		g.fillRect(0, 0, w, h);

		int px = 0, py = 0;
		double t = 0.0;
		for (int i = 0; i < _points.size(); i++)
		{
			t += _points.getPoint(i)[0];
			double v = _points.getPoint(i)[1];
			int x = toX(t);
			int y = toY(v);
			g.setColor(getForeground());
			if (i > 0) g.drawLine(px, py, x, y);
			g.drawRect(x - R, y - R, 2 * R, 2 * R);
			if (_textEnabled)
			{
				g.setColor(_textPointColor != null ? _textPointColor : _textColor);
				String s = pointText(t, v);
				int sw = g.getFontMetrics().stringWidth(s);
				// beside the point, or left of it if it would run past the right edge
				g.drawString(s, (x + R + 2 + sw < w) ? x + R + 2 : x - R - 2 - sw, y - R - 1);
			}
			px = x;
			py = y;
		} // endfor i

		g.setColor(_textColor);
		int ascent = g.getFontMetrics().getAscent();
		if (_points.getName() != null) g.drawString(_points.getName(), R + 2, ascent + 2);

		if (_internalPaint)
			g.drawString(_format.format(Math.max(0.0, toTime(_mouseX))) + ", "
				+ _format.format(toValue(_mouseY)), _mouseX + 5, _mouseY - 5);

		g.setColor(_frameColor);
		g.drawRect(0, 0, w - 1, h - 1);
	} // endmethod paintComponent

} // endclass SFEnvelopeEditor
