/*
 * A horizontal slider: a head button slides along a track label, with an optional caption label
 * above. It builds on SFComponent, which holds _value, _minValue and _maxValue. setValue clamps a
 * value into range and stores it, then maps it to a head x between 0 and _maxwidth.
 * setHeadPosition maps an x back to a value. Mouse presses, shift-moves and drags move the head so
 * it is centred under the pointer. While the mouse is down the caption can show the live value; on
 * release the caption is restored, and the value can snap back to its initial value.
 */
package com.galdetia.ui;

import com.alletro.util.Debug;
import com.alletro.util.Resources;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JLabel;

public class SFSlider extends SFComponent
	implements ActionListener,
	MouseListener,
	MouseMotionListener
	{
		private JLabel _track;
		private JLabel _label;
		private String _labelText = "";
		private JButton _head;

		/**
		 * _x is the head's left edge and _y its fixed top. _maxwidth is the largest allowed _x, so
		 * the head stays on the track.
		 */
		private int _x;
		private int _y;
		private int _maxwidth;

		/**
		 * Subtracted from the pointer x so that the head is centred on the pointer.
		 */
		private int _halfHead; // mouse properties
		private boolean _invert;
		private boolean _showValueDuringDrag;
		private boolean _mouseDown;
		private boolean _isEnabled = true;
		private String _dragValueSuffix = "";
		/**
		 * With locking on, a release whose value lies less than _lockToIncrement from _initValue
		 * snaps back to it. For example, with an initial value of 50 and increment 4, a value of
		 * 53 snaps to 50 and 54 stays.
		 */
		private boolean _lockToInitValue; // lock value to default
		private int _initValue;
		private int _lockToIncrement = 4;

		public SFSlider(int value, int minval, int maxval, String label)
		{
			this(100, -1, value, minval, maxval, label, false);
		}

		public SFSlider(int value, int minval, int maxval, String label, boolean smallhead)
		{
			this(100, -1, value, minval, maxval, label, smallhead);
		}

		public SFSlider(int width, int height, int value, int minval, int maxval,
            String label, boolean smallhead)
		{
			super(width, height, value, minval, maxval);

			// create head
			if (smallhead)
				_head = Resources.getButton("SF.SliderHeadSmall", this);
			else
				_head = Resources.getButton("SF.SliderHead", this);

			if (_head != null)
			{
				add(_head);

				// Without a caption, or with the small head, the head goes to the top-left corner.
				// Otherwise it keeps the location Resources.getButton gave it.
				if (label == null || smallhead)
					_head.setLocation(0, 0);

				// half the head width, and the head's y position
				_halfHead = _head.getSize().width / 2;
				// _y is read once here and reused by every call to setHeadPosition.
				_y = _head.getY();

				_head.addMouseListener(this);
				_head.addMouseMotionListener(this);
			}
			else
				Debug.trace("unable to create SFSlider head");

			// create track
			_track = Resources.getLabel("SF.SliderTract");
			if (_track != null && _head != null)
			{
				// set the size based on input
				_track.setSize(width, _track.getSize().height);
				_track.setOpaque(true);

				// When the head sits at the top, the track is placed at half the head's height.
				if (label == null || smallhead)
					_track.setLocation(0, _head.getSize().height / 2);

				// add
				add(_track);

        // x range
        _maxwidth = _track.getSize().width - _head.getSize().width;
			}

			// create label
			if (label != null)
			{
				_labelText = label;
				_label = Resources.getLabel("SF.SliderLabel");
				if (_label != null)
				{
					setText(_labelText);

					_label.setSize(width, _label.getSize().height);
					add(_label);
				}
			}

			// add mouse listeners
			addMouseListener(this);
			addMouseMotionListener(this);

			// see if we're inverting this thing
			if (_minValue > _maxValue)
				_invert = true;

			// use setValue
			setValue(value);

			// remember the start value for locking
			_initValue = value;
		}

		/**
		 * Listeners added to the slider also go on the head and the track, so presses on those
		 * children reach the same listener.
		 */
		public void addMouseListener(MouseListener l)
		{
			_head.addMouseListener(l);
			_track.addMouseListener(l);
			super.addMouseListener(l);
		}

		public void removeMouseListener(MouseListener l)
		{
			_head.removeMouseListener(l);
			_track.removeMouseListener(l);
			super.removeMouseListener(l);
		}

		public void setLockToInitialValue(boolean b)
		{
			_lockToInitValue = b;
		}

		public void setLockToMinIncrement(int i)
		{
			_lockToIncrement = i;
		}

		/**
		 * Resizing re-derives _maxwidth from the new width. It then re-runs setValue so the head
		 * shows the same value at the new scale.
		 */
		public void setSize(Dimension d)
		{
			if (_track != null)
			{
				_track.setSize(d.width, _track.getSize().height);

				// set mouse range
				_maxwidth = d.width - _head.getSize().width;

				//  update the position of the head
				setValue(_value);

				// fix the label if we're shrinking it
				if (_label != null)
					_label.setText(_labelText);
			}

			super.setSize(d);
		}

    public void setToolTipText(String s)
    {
      _head.setToolTipText(s);
      _track.setToolTipText(s);
      super.setToolTipText(s);
    }

		public void setLabelVisible(boolean b)
		{
			if (_label != null)
				_label.setVisible(b);
		}

		public void setShowValueDuringDrag(boolean b)
		{
			_showValueDuringDrag = b;
		}

		public void setDragValueSuffix(String s)
		{
			if (s != null)
				_dragValueSuffix = s;
		}

		public void setText(String s)
		{
			if (s != null && _label != null)
			{
				_label.setText(s);
				_labelText = s;
			}
		}

		public void resetLabelText()
		{
			if (_showValueDuringDrag && _label != null)
				_label.setText(_labelText);
		}

		public void setValue(int v)
		{
			setValue(v, true);
		}

		/**
		 * Clamps v into the range, respecting inversion. With storeValue false only the head moves
		 * and the stored value is left as is.
		 */
		public void setValue(int v, boolean storeValue)
		{
			if (_invert)
			{
				if (v > _minValue)
					v = _minValue;

				if (v < _maxValue)
					v = _maxValue;
			} // end if inverted
			else // normal
			{
			if (v < _minValue)
				v = _minValue;

			if (v > _maxValue)
				v = _maxValue;
			}

			if (storeValue)
				super.setValue(v);

      // Example: with min 0, max 200 and _maxwidth 90, a value of 100 gives px 45. If min equals
      // max, 0/0 is NaN, which casts to 0. Passing false keeps the exact value from being replaced
      // by one recomputed from the truncated pixel.
      int range = _maxValue - _minValue;
      int px = (int)(((double)(v - _minValue) / (double)range) * _maxwidth);
			setHeadPosition(px, false);
		}

		protected void setHeadPosition(int x)
		{
			setHeadPosition(x, true);
		}

		protected void setHeadPosition(int x, boolean storeValue)
		{
			_x = x;

			if (_x < 0)
				_x = 0;
			else if (_x > _maxwidth)
				_x = _maxwidth;

			_head.setLocation(_x, _y);

      // update the internal value
      int range = _maxValue - _minValue;
      // Example: x 45 with _maxwidth 90 and range 0..200 gives 100; the cast truncates toward
      // zero. With _maxwidth 0 the NaN casts to 0, so the value becomes _minValue.
      int v = (int)(((double)_x / (double)_maxwidth) * range) + _minValue;

			if (storeValue)
				super.setValue(v);

			// The live readout appears only while the mouse is down. For example, a value of 100
			// with suffix "%" shows "100%".
			if (_showValueDuringDrag && _label != null && _mouseDown)
			{
				StringBuffer sb = new StringBuffer(String.valueOf(v));
				sb.append(_dragValueSuffix);

				_label.setText(sb.toString());
			}

			repaint();
		}

		/**
		 * Disabling blanks the caption and makes every mouse handler return at once. The track
		 * itself is left enabled.
		 */
		public void setEnabled(boolean b)
		{
			_head.setEnabled(b);
			_isEnabled = b;

			if (_label != null)
			{
				if (b)
					_label.setText(_labelText);
				else
					_label.setText("");
			}
		}

		// listeners
		// ---------

		// ActionListener
		public void actionPerformed(ActionEvent e)
		{
			if (!_isEnabled)
				return;

			// A click on the head's button action changes nothing; movement comes only from the
			// mouse handlers.
			if (e.getSource() == _head)
			{
			}
		}

		// MouseListeners
		public void mousePressed(MouseEvent e)
		{
			if (!_isEnabled)
				return;

			Object source = e.getSource();

			_mouseDown = true;

			// Coordinates here are the slider's own. A press at x 60 with a half-head of 5 puts
			// the head at 55.
			if (source == this) // center it
				setHeadPosition(e.getX() - _halfHead);
			else if (source == _track) // the track's events are in its own coordinates
				setHeadPosition(_track.getX() + e.getX() - _halfHead);
			else if (source == _head)
			{
			}
		}

		public void mouseClicked(MouseEvent e)
		{
		}

		public void mouseEntered(MouseEvent e)
		{
		}

		public void mouseExited(MouseEvent e)
		{
		}

		public void mouseMoved(MouseEvent e)
		{
			if (!_isEnabled)
				return;

			Object source = e.getSource();

			// Holding Shift while moving over the slider panel makes the head follow the pointer
			// without a button held.
			if (e.isShiftDown()) // just move it
			{
				if (source == this)
					setHeadPosition(e.getX() - _halfHead);
			}
		}

		// MouseMotionListeners
		public void mouseDragged(MouseEvent e)
		{
			if (!_isEnabled)
				return;

			Object source = e.getSource();

			// Head events come in the head's own coordinates, so the head's current _x is added
			// first.
			if (source == _head)
				setHeadPosition(_x + e.getX() - _halfHead);
			else if (source == this)
				setHeadPosition(e.getX() - _halfHead);
		}

		public void mouseReleased(MouseEvent e)
		{
			if (!_isEnabled)
				return;

			Object source = e.getSource();

			if (source == _head || source == this || source == _track)
			{
				// Clearing _mouseDown first stops any later head move from writing the live value
				// into the caption.
				_mouseDown = false;
				resetLabelText();

				// lock to init value if within a certain increment
				if (_lockToInitValue)
					if ((Math.abs(_value - _initValue) < _lockToIncrement))
					{
						Debug.trace("value: "+_value +", initvalue: "+_initValue);
						setValue(_initValue);
					}
			}
		}
	}
