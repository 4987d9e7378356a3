/*
 * Turns a pair of X/Y values into MIDI messages on one channel, with the selected output type
 * deciding what X and Y mean. Values reach setXY from the mouse handler on the XY canvas and from
 * the two envelope players: player 0 drives X and player 1 drives Y through stateChanged. setXY
 * does nothing until setActive(true); when active it sends through the MIDI output handler and
 * then moves the canvas crosshair. If meta was down on the last key event, combo and button
 * choices also go to the UI, which applies them across the group. Editing an envelope reloads its
 * player so the next loop uses the new points.
 */
package com.galdetia.midifork.app;

import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.view11x.EditListener;
import com.galdetia.ca.midi.MidiOutputHandler;
import com.galdetia.jsyn.SFEnvelopePlayer;
import com.galdetia.ui.SFEnvelopePanel;
import com.galdetia.ui.XYCanvas;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.sound.midi.ShortMessage;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class UIXYGroup extends JPanel 
implements ItemListener, EditListener, ActionListener, ChangeListener
{
	UIMouseHandler _mouseHandler;
	UI _ui;

	JComboBox _xyComboB, _xyChannelComboB;
	XYCanvas _xy;
	SFEnvelopePanel [] _env;
	SFEnvelopePlayer [] _envPlayer;

	/**
	 * Index of the selected output type, which picks the case in setXY (0 to 4); any other value
	 * sends nothing but still moves the crosshair.
	 */
	int _currType;   
	int _currChannel = 0;
	int _x = 64, _y = 64;
	/**
	 * Velocity of the last type 0 note. Type 1 reuses it because there Y carries pitch bend
	 * instead of velocity.
	 */
	int _lastVelocity = 64;

	MidiOutputHandler _out;
	/**
	 * Starts false, so setXY ignores all input until setActive(true) is called.
	 */
	boolean _outputActive;

	Color _onColor = Resources.getColor("GUI.FColor");	
	Color _offColor = Color.black;

	public UIXYGroup(UI ui)
	{
		setLayout(null); 
		_ui = ui; 
		
		// _ui._mf must already hold the MIDI front end before this panel is built.
		_out = _ui._mf.getMidiOutputHandler();

		_xyComboB = Resources.getComboBox("GUI.XYPanelComboB"); 
		if (_xyComboB != null)
		{
			add(_xyComboB); 
			_xyComboB.setMaximumRowCount(16);
			_xyComboB.addItemListener(this); 
		}

		_xyChannelComboB = Resources.getComboBox("GUI.XYPanelChannelComboB");
		if (_xyChannelComboB != null)
		{
			_xyChannelComboB.setMaximumRowCount(16);
			// Labels run 1 to 16, so a selected index of 0 to 15 can be used directly as the
			// zero-based MIDI channel.
			for (int i = 1; i <= 16; i++) // build comboBox
				_xyChannelComboB.addItem(String.valueOf(i));
			add(_xyChannelComboB); 
			_xyChannelComboB.addItemListener(this); 
		}

		_xy = getXYInstance();   
		if (_xy != null) add(_xy); 

		// Two envelopes: index 0 feeds X and index 1 feeds Y (see stateChanged).
		_env = new SFEnvelopePanel[2];
		_envPlayer = new SFEnvelopePlayer[2];
		
		for (int i = 0; i < 2; i++)
		{
			// This group listens to both edits and button actions, so one handler covers the
			// editor and the buttons of each panel.
			_env[i] = new SFEnvelopePanel(this, this);
			if (_env[i] != null)
			{
				_env[i].setBounds(new Rectangle(
						Resources.getPoint("GUI.EnvelopePanel" + (i + 1) +"Loc"),
						Resources.getDimension("GUI.EnvelopePanelSize")));
				_env[i].setMaximumValue(
						Resources.getInteger("GUI.EnvelopeMaxYRange", 128));

				add(_env[i]);

				_envPlayer[i] = new SFEnvelopePlayer();  
				_envPlayer[i].addChangeListener(this); 
				// Loads the panel's initial points so the player can run before the user makes any
				// edit.
				_envPlayer[i].updateEnvelope(_env[i].getPoints());
			} // endif
		} // endfor i	

		_mouseHandler = new UIMouseHandler(this);
		
		_xy.addMouseListener(_mouseHandler);
		_xy.addMouseMotionListener(_mouseHandler);
		
		// Runs after the type combo is filled, so the envelope labels match the first selection.
		setEnvelopeNames();
	}

	/* set names of the envelope panels */
	public void setEnvelopeNames()
	{
		String str = (String) _xyComboB.getSelectedItem();
		// An item is expected in the form "first, second". With "note, velocity", envelope 0 is
		// named "note" and envelope 1 "velocity"; index+2 skips the comma and the space. Without a
		// comma the names stay as they are.
		int index = str.indexOf(",");
		if (index != -1)
		{
			_env[0].setName(str.substring(0, index));
			_env[1].setName(str.substring(index+2));
		}
	}
	public SFEnvelopePanel getEnvelopePanel(int i) { return _env[i]; }
	public SFEnvelopePlayer getEnvelopePlayer(int i) { return _envPlayer[i]; }
	public Color getOnColor() { return _onColor; }
	public Color getOffColor() { return _offColor; }
	public XYCanvas getXYPanel() { return _xy; }
	public JComboBox getXYTypeComboBox() { return _xyComboB; }
	public JComboBox getChannelComboBox() { return _xyChannelComboB; }

	public void sendNoteOff()
	{
		_out.sendNoteOff(_currChannel);
	} // endmethod sendNoteOff()

	/**
	 * Zero-based MIDI channel, added to each status byte in setXY.
	 */
	public void setChannel(int channel) { _currChannel = channel; }

	public void setXY(int x, int y)
	{
		// While inactive the values are neither stored nor shown on the canvas.
		if (!_outputActive) return;
		
		_x = x; _y = y;
		
		switch (_currType)
		{
		case 0: // note, velocity
		{		
			_out.sendNoteOn( _currChannel, _x, _y);
			_lastVelocity = _y;
		} // endcase
		break;

		case 1: // note, pitch bend
		{
			_out.sendNoteOn(_currChannel, _x, _lastVelocity);
			// A channel status byte is the message type plus the channel, e.g. PITCH_BEND 0xE0 on
			// channel 2 gives 0xE2. Y goes out as the second data byte, with the first one zero.
			int status = ShortMessage.PITCH_BEND + _currChannel;
			_out.sendMessage(status, 0, _y);
		} // endcase
		break;

		case 2: // pitch bend, channel pressure
		{
			int pitchBendStatus = ShortMessage.PITCH_BEND + _currChannel;
			// X becomes the second pitch bend data byte; Y goes in the first data byte of the
			// pressure message.
			_out.sendMessage(pitchBendStatus, 0, _x);
			int channelPressureStatus = 
				ShortMessage.CHANNEL_PRESSURE + _currChannel;
			_out.sendMessage(channelPressureStatus, _y, 0);
		} // endcase
		break;

		case 3: // controller number, value
		{
			int controlStatus = ShortMessage.CONTROL_CHANGE + _currChannel;
			_out.sendMessage(controlStatus, _x, _y);
		} // endcase
		break;

		case 4: // program change
		{
			int programStatus = ShortMessage.PROGRAM_CHANGE + _currChannel;
			// Program change carries a single data byte, so only X is sent and Y is only shown.
			_out.sendShortMessage(programStatus, _x);
		} // endcase
		break;

		} // endswitch

		// The canvas follows every accepted value, whatever the type.
		_xy.setXY(_x, _y);	  
		_xy.setCoordinates(_x, _y);	  
		_xy.repaint();
	} // endmethod setXY

	/* implementation of EditListener interface */
	public void objectEdited(Object editor, Object points)
	{
		// Finds the panel whose editor raised the edit, reloads that player and queues its loop.
		for (int i = 0; i < 2; i++)
			if (_env[i] != null)
				if (editor == _env[i].getEnvelopeEditor())
				{
					_envPlayer[i].updateEnvelope((EnvelopePoints) points);	
					_envPlayer[i].queueLoop();
				} // endif
	} // endmethod objectEdited

	/* implementation of ActionListener interface */
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		KeyEvent lastEvent =  _ui.getKeyHandler().getLastEvent();

		for (int i = 0; i < 2; i++)
		{
			// The play toggle starts the player when selected. When deselected it stops the player
			// and sends note off so a type 0 or 1 note doesn't keep sounding. With meta down the
			// same command is also sent to the group.
			if (src.equals(_env[i].getEnvelopeButton()))
			{	
				boolean state = _env[i].getEnvelopeButton().isSelected();
				if ((lastEvent != null) && lastEvent.isMetaDown())
					_ui.handleGroupXYCommand(SFEnvelopePanel.PLAY_CMD,state);				
					
				if (state) _envPlayer[i].start();
				else
				{
					_envPlayer[i].stop();
					sendNoteOff();
				}
			} // endif

			else if (src == _env[i].getInfoButton())
			{	      
				boolean state = _env[i].getInfoButton().isSelected();
				if ((lastEvent != null) && lastEvent.isMetaDown())
					_ui.handleGroupXYCommand(SFEnvelopePanel.INFO_CMD,state);
			} // endif
						
			else if (src == _env[i].getResetButton())
			{
				boolean state = _env[i].getResetButton().isSelected();
				if ((lastEvent != null) && lastEvent.isMetaDown())
					_ui.handleGroupXYCommand(SFEnvelopePanel.RESET_CMD,state);
			} // endif
		} // endfor i
	} // endmethod actionPerformed(ActionEvent)

	/* ChangeListener implementation */
	public void stateChanged(ChangeEvent e)
	{
		Object src = e.getSource();

		for (int i = 0; i < 2; i++)
		{
			if (src.equals(_envPlayer[i]))
			{
				// The player value is truncated and then raised by one, e.g. 63.7 becomes 64.
				// Player 0 replaces X and keeps Y; player 1 replaces Y and keeps X.
				int value = (int)_envPlayer[i].getValue();
				if (i == 0) setXY(value+1, _y);
				else if (i == 1) setXY(_x, value+1);
			} // endif
		} // endfor i
	} // endmethod stateChanged(ChangeEvent)

	/* ItemListener implementation */
	public void itemStateChanged(ItemEvent ie)
	{
		Object src = ie.getSource();
		
		// A combo also fires DESELECTED for the old item, so only SELECTED is handled and each
		// choice acts once.
		if (ie.getStateChange() != ItemEvent.SELECTED) return;
		
		KeyEvent lastEvent =  _ui.getKeyHandler().getLastEvent();

		if (src == _xyComboB)
		{
			int selection = _xyComboB.getSelectedIndex();
			if ((lastEvent != null) && lastEvent.isMetaDown())
				_ui.setGroupXYOutputType(selection);
			else setOutputType(selection);
		} // endif

		else if (src == _xyChannelComboB)
		{
			int selection = _xyChannelComboB.getSelectedIndex();
			if ((lastEvent != null) && lastEvent.isMetaDown())
				_ui.setGroupXYChannel(selection);
			else setChannel(selection);
		} // end if
				
		// Focus is returned to the UI after any handled selection.
		_ui.resetFocus();
	} // endmethod itemStateChanged()

	public void setOutputType(int type)
	{
		_currType = type;
		// A new type relabels the two envelopes from the combo text.
		setEnvelopeNames();
	} // endmethod setOutputType(int)

	public void setActive(boolean state)
	{
		_outputActive = state;
		// Turning output off ends any note on the current channel.
		if (!state) sendNoteOff();
	} // endmethod setActive
	
	public boolean getActive() { return _outputActive; }
	
	public void setOutputState(boolean state)
	{
		// Clicks the UI's output toggle only when its state differs, so the toggle's own action
		// listeners do the switch.
		if (state && !_ui._outActiveTB.isSelected())
			_ui._outActiveTB.doClick();
		else if (!state && _ui._outActiveTB.isSelected())
			_ui._outActiveTB.doClick();
	} // endmethod setOutputState(boolean)

	public XYCanvas getXYInstance()
	{
		XYCanvas xy = new XYCanvas();
		String id = "GUI.XYPanel";
		xy.setBounds(
				new Rectangle(
					Resources.getPoint(id + "Loc"), 
						Resources.getDimension(id + "Size")));		
		xy.setFont(Resources.getFont("GUI.Font"));
		xy.setFrameColor(Resources.getColor("GUI.FrameColor"));	
		xy.setBackground(Resources.getColor("GUI.XYPanelBColor"));
		xy.setCrosshairVisible(true);
		xy.setCoordinatesVisible(true);
		xy.setCoordinateTracking(false);
		// The crosshair and readout start at the centre of the canvas bounds.
		xy.setCoordinates(xy.getWidth()/2,xy.getHeight()/2);
		xy.setXY(xy.getWidth()/2, xy.getHeight()/2);
		return xy;
	} // endmethod getXYInstance

} // endclass UIXYGroup
