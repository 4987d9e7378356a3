/*
 * A fixed-size, non-resizable message window whose text area and OK button come from resource keys
 * and sit on a panel with no layout manager. setInfo puts text in the area and traces it, and
 * setVisible(true) positions the window through SFUtilities before showing it. Pressing OK hides
 * the window; if setFatal(true) was called beforehand, the listener given at construction then
 * receives MESSAGE_QUIT.
 */
package com.galdetia.ui;

import com.alletro.util.Debug;
import com.alletro.util.Resources;
import com.galdetia.util.SFUtilities;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SFMessageFrame extends JFrame implements ActionListener
{
	/**
	 * The ID sent to the listener when a fatal message is dismissed.
	 */
	public static final int MESSAGE_QUIT = 1;

	private JTextArea _infoTA;
	private JButton _okB;

	private boolean _fatalFlag;

	private SFMessageListener _messageListener;

	public SFMessageFrame(Frame parent, SFMessageListener listener)
	{
		super("");

		_messageListener = listener;

		// get config data
		Dimension d = Resources.getDimension("APP.MessageFrameSize");
		setSize(d.width, d.height);
		setResizable(false);

		// create the panel and info display
		JPanel p = new JPanel();
		setContentPane(p);
		p.setLayout(null);

		// info text area
		_infoTA = Resources.getTextArea("APP.MessageFrameInfo");
		if (_infoTA != null)
		{
			_infoTA.setOpaque(false);
			p.add(_infoTA);
		}

		_okB = Resources.getButton("APP.MessageOKButton", this);
		if (_okB != null)
			p.add(_okB);
	}

	public void setFatal(boolean b) { _fatalFlag = b; }

	public void setVisible(boolean b)
	{
		if (b)
			SFUtilities.setAlertLocation(this);

		super.setVisible(b);
	}

	public void setInfo(String info)
	{
		if (_infoTA != null)
		{
			_infoTA.setText(info);
			Debug.trace("SFMessageFrame.setInfo: " + info);
		}
	}

	public void actionPerformed(ActionEvent e)
	{
		// The window is hidden first, whether or not the message is fatal.
		setVisible(false);

		if (_fatalFlag)
			_messageListener.handleMessage(MESSAGE_QUIT);
	}
}
