package com.galdetia.midifork.app;

import com.alletro.util.Resources;
import com.galdetia.ui.SFEnvelopePanel;
import com.galdetia.util.GlobalKeyFilter;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Content of the main window: the output toggle, two XY groups, two control groups and the
 * presets panel, each placed by bundle keys. With meta held, a group hands its command here so
 * that it reaches every XY group.
 */
public class UI extends JPanel implements ActionListener
{
	Midifork _mf;

	UIXYGroup [] _xyGroup;
	UIControlGroup [] _ctrlGroup;
	JToggleButton _outActiveTB;
	UIPresetsPanel _presetsPanel;
	KeyHandler _keyHandler;

	public UI(Midifork mf)
	{
		// Set first: the groups read the output handler through it.
		_mf = mf;
		setLayout(null);
		setFocusable(true);
		_mf.setContentPane(this);
		_mf.setSize(Resources.getDimension("GUI.FrameSize"));

		_keyHandler = new KeyHandler();
		GlobalKeyFilter.getInstance().addKeyListener(_keyHandler);

		_outActiveTB = Resources.getToggleButton("GUI.OutputButton", this);
		if (_outActiveTB != null) add(_outActiveTB);

		_xyGroup = new UIXYGroup[2];
		for (int i = 0; i < _xyGroup.length; i++)
		{
			_xyGroup[i] = new UIXYGroup(this);
			_xyGroup[i].setBounds(new Rectangle(
					Resources.getPoint("GUI.XYGroup" + (i + 1) + "Loc"),
					Resources.getDimension("GUI.XYGroupSize")));
			add(_xyGroup[i]);
		} // endfor i

		_ctrlGroup = new UIControlGroup[2];
		for (int i = 0; i < _ctrlGroup.length; i++)
		{
			_ctrlGroup[i] = new UIControlGroup(this);
			_ctrlGroup[i].setBounds(new Rectangle(
					Resources.getPoint("GUI.CtrlGroup" + (i + 1) + "Loc"),
					Resources.getDimension("GUI.CtrlGroupSize")));
			add(_ctrlGroup[i]);
		} // endfor i

		// Made last: it applies the default preset, which fires the groups' listeners.
		_presetsPanel = new UIPresetsPanel(this);
		Resources.setComponentProperties(_presetsPanel, "GUI.PresetsPanel");
		add(_presetsPanel);
	} // endmethod UI

	public KeyHandler getKeyHandler() { return _keyHandler; }

	public void resetFocus()
	{
		requestFocusInWindow();
	} // endmethod resetFocus

	/* the output toggle makes every group active or inactive */
	public void actionPerformed(ActionEvent e)
	{
		boolean state = _outActiveTB.isSelected();
		for (int i = 0; i < _xyGroup.length; i++)
			_xyGroup[i].setActive(state);
		for (int i = 0; i < _ctrlGroup.length; i++)
			_ctrlGroup[i].setActive(state);
		resetFocus();
	} // endmethod actionPerformed

	/* an envelope command of one XY group, given to all of them */
	public void handleGroupXYCommand(int cmd, boolean state)
	{
		for (int i = 0; i < _xyGroup.length; i++)
			for (int k = 0; k < 2; k++)
			{
				SFEnvelopePanel env = _xyGroup[i].getEnvelopePanel(k);
				JToggleButton tb = null;
				if (cmd == SFEnvelopePanel.PLAY_CMD) tb = env.getEnvelopeButton();
				else if (cmd == SFEnvelopePanel.INFO_CMD) tb = env.getInfoButton();
				else if (cmd == SFEnvelopePanel.RESET_CMD) env.setPointsFlat();

				// Clicked only where it differs, so its listeners run as for a user's click.
				if (tb != null && tb.isSelected() != state) tb.doClick();
			} // endfor k
	} // endmethod handleGroupXYCommand

	public void setGroupXYOutputType(int index)
	{
		for (int i = 0; i < _xyGroup.length; i++)
		{
			_xyGroup[i]._xyComboB.setSelectedIndex(index);
			_xyGroup[i].setOutputType(index);
		}
	} // endmethod setGroupXYOutputType

	public void setGroupXYChannel(int index)
	{
		for (int i = 0; i < _xyGroup.length; i++)
		{
			_xyGroup[i]._xyChannelComboB.setSelectedIndex(index);
			_xyGroup[i].setChannel(index);
		}
	} // endmethod setGroupXYChannel

	/** Keeps the last key event seen anywhere in the program, so the groups can read its modifiers. */
	public static class KeyHandler extends KeyAdapter
	{
		KeyEvent _lastEvent;

		public KeyEvent getLastEvent() { return _lastEvent; }

		public void keyPressed(KeyEvent e) { _lastEvent = e; }
		public void keyReleased(KeyEvent e) { _lastEvent = e; }
	} // endclass KeyHandler

} // endclass UI
