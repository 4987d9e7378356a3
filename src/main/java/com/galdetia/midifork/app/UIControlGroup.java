package com.galdetia.midifork.app;

import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.view11x.EditListener;
import com.galdetia.ca.midi.MidiOutputHandler;
import com.galdetia.jsyn.SFEnvelopePlayer;
import com.galdetia.ui.SFEnvelopePanel;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.sound.midi.ShortMessage;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel that plays one envelope as control changes: its player's value is sent with the chosen
 * controller number on the chosen channel while output is on.
 */
public class UIControlGroup extends JPanel
implements ItemListener, EditListener, ActionListener, ChangeListener
{
	UI _ui;

	JTextField _ctrlNumTF;
	JComboBox _ctrlChannelComboB;
	SFEnvelopePanel _env;
	SFEnvelopePlayer _envPlayer;

	int _controlNum;
	/** 0-based channel index added onto the status byte, as in UIXYGroup. */
	int _currChannel = 0;

	MidiOutputHandler _out;
	boolean _outputActive;

	public UIControlGroup(UI ui)
	{
		setLayout(null);
		_ui = ui;

		_out = _ui._mf.getMidiOutputHandler();

		add(Resources.getLabel("GUI.CtrlLabel"));

		_ctrlNumTF = Resources.getTextField("GUI.CtrlNumField");
		_ctrlNumTF.addActionListener(this);
		add(_ctrlNumTF);
		updateField();

		_ctrlChannelComboB = Resources.getComboBox("GUI.CtrlChannelComboB");
		if (_ctrlChannelComboB != null)
		{
			_ctrlChannelComboB.setMaximumRowCount(16);
			for (int i = 1; i <= 16; i++) // build comboBox
				_ctrlChannelComboB.addItem(String.valueOf(i));
			add(_ctrlChannelComboB);
			_ctrlChannelComboB.addItemListener(this);
		}

		// Made first: the panel tells its listener of its starting points.
		_envPlayer = new SFEnvelopePlayer();
		_envPlayer.addChangeListener(this);

		_env = new SFEnvelopePanel(this, this);
		_env.setBounds(new Rectangle(
				Resources.getPoint("GUI.CtrlEnvelopePanelLoc"),
				Resources.getDimension("GUI.EnvelopePanelSize")));
		_env.setMaximumValue(Resources.getInteger("GUI.EnvelopeMaxYRange", 128));
		add(_env);
		_envPlayer.updateEnvelope(_env.getPoints());
	} // endmethod UIControlGroup

	public SFEnvelopePanel getEnvelopePanel() { return _env; }

	public int getControlNum() { return _controlNum; }
	public void setControlNum(int num) { _controlNum = num; }

	/* writes the stored controller number into the field */
	public void updateField()
	{
		_ctrlNumTF.setText(String.valueOf(_controlNum));
	} // endmethod updateField

	public void setEnvelopeName(String name)
	{
		_env.setName(name);
	} // endmethod setEnvelopeName

	public void setActive(boolean state)
	{
		_outputActive = state;
	} // endmethod setActive

	/* implementation of EditListener interface */
	public void objectEdited(Object editor, Object points)
	{
		_envPlayer.updateEnvelope((EnvelopePoints) points);
		_envPlayer.queueLoop();
	} // endmethod objectEdited

	/* implementation of ActionListener interface */
	public void actionPerformed(ActionEvent e)
	{
		Object src = e.getSource();

		if (src == _ctrlNumTF)
		{
			// Text that is not a number puts the stored number back.
			try { setControlNum(Integer.parseInt(_ctrlNumTF.getText().trim())); }
			catch (NumberFormatException nfe) { updateField(); }
			_ui.resetFocus();
		} // endif

		else if (src == _env.getEnvelopeButton())
		{
			if (_env.getEnvelopeButton().isSelected()) _envPlayer.start();
			else _envPlayer.stop();
		} // endif
	} // endmethod actionPerformed(ActionEvent)

	/* ChangeListener implementation: each player change is sent as a control change */
	public void stateChanged(ChangeEvent e)
	{
		if (!_outputActive) return;

		int status = ShortMessage.CONTROL_CHANGE + _currChannel;
		_out.sendMessage(status, _controlNum, (int) _envPlayer.getValue());
	} // endmethod stateChanged(ChangeEvent)

	/* ItemListener implementation */
	public void itemStateChanged(ItemEvent ie)
	{
		if (ie.getStateChange() != ItemEvent.SELECTED) return;

		// The index (0 to 15) is used directly as the 0-based MIDI channel.
		_currChannel = _ctrlChannelComboB.getSelectedIndex();
		_ui.resetFocus();
	} // endmethod itemStateChanged()

} // endclass UIControlGroup
