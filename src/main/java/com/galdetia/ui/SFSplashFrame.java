/*
 * A borderless window holding two panels with no layout manager. The splash panel has status and
 * version labels. The trial panel has an icon, register, purchase and try buttons, and a plea
 * text. All of these are built from resource keys. setState chooses which panel sits in the
 * content pane and adjusts the trial panel for the expired and about states. The window handles
 * none of its own button clicks; the buttons are exposed through getters. setInfo updates the
 * status label.
 */
package com.galdetia.ui;

import com.alletro.util.Resources;
import com.galdetia.util.SFUtilities;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;

public class SFSplashFrame extends JWindow implements ActionListener
{
	public static final int TRIAL = 1;
	public static final int SPLASH = 0;
	public static final int TRIAL_EXPIRED = 2;
	public static final int ABOUT = 3;

	protected int _state;

	protected JPanel _splashPanel, _trialPanel;
	protected JLabel _infoL, _iconL, _iconTrialL;
	protected JButton _regPurchaseB, _regEnterB, _tryB;

	protected JTextArea _trialPleaTA;

	public SFSplashFrame(Frame parent)
	{
		super(parent);

		// get config data
		Dimension d = Resources.getDimension("APP.SplashFrameSize");
		setSize(d.width, d.height);

		// create the splash panel, add it
		_splashPanel = new JPanel();
		_splashPanel.setLayout(null);

		getContentPane().add(_splashPanel);

		_infoL = Resources.getLabel("APP.SplashFrameStatus");
		if (_infoL != null)
			_splashPanel.add(_infoL);

		_iconL = Resources.getLabel("APP.SplashIcon");
		if (_iconL != null)
		{
			_iconL.setText(Resources.getString("APP.VERSION"));
			_splashPanel.add(_iconL);
		}

		// create the trial panel, add it
		_trialPanel = new JPanel();
		_trialPanel.setLayout(null);

		getContentPane().add(_trialPanel);

		// A second label from the same icon key. Its text is cleared, unlike the splash copy,
		// which shows the version.
		_iconTrialL = Resources.getLabel("APP.SplashIcon");
		if (_iconTrialL != null)
		{
			_iconTrialL.setText("");
			_trialPanel.add(_iconTrialL);
		}

		_regEnterB = Resources.getButton("TRIAL.RegEnterButton", this);
		if (_regEnterB != null) _trialPanel.add(_regEnterB);

		_regPurchaseB = Resources.getButton("TRIAL.RegPurchaseButton", this);
		if (_regPurchaseB != null) _trialPanel.add(_regPurchaseB);

		_tryB = Resources.getButton("TRIAL.TryButton", this);
		if (_tryB != null) _trialPanel.add(_tryB);

		_trialPleaTA = Resources.getTextArea("TRIAL.Plea");
		if (_trialPleaTA != null)
		{
			_trialPleaTA.setText(Resources.getString("TRIAL.PleaText"));
			_trialPleaTA.setOpaque(false);
			_trialPanel.add(_trialPleaTA);
		}

		// Both panels were added above. This call removes the trial panel, leaving only the splash
		// panel.
		setState(SPLASH);
	}

	public JTextArea getTrialTextArea() { return _trialPleaTA; }

	/**
	 * Synchronized with setInfo, so state changes and status updates made from different threads
	 * take the same lock in turn.
	 */
	public synchronized void setState(final int s)
	{
		_state = s;

		if (s == TRIAL)
		{
			getContentPane().remove(_splashPanel);
			getContentPane().add(_trialPanel);
			// validate and repaint make the newly added panel get laid out and drawn after the
			// swap.
			validate(); repaint();
		}
		else if (s == SPLASH)
		{
			getContentPane().remove(_trialPanel);
			getContentPane().add(_splashPanel);

			validate(); repaint();
		}
		else if (s == TRIAL_EXPIRED)
		{
			_tryB.setEnabled(false);
			_trialPleaTA.setText(
				Resources.getString("TRIAL.ExpiredMessage"));
		}
		else if (s == ABOUT)
		{
			// Each ABOUT call adds a one-shot listener. It hides the window on the next press and
			// then removes itself.
			addMouseListener(new MouseAdapter()
				{
					public void mousePressed(MouseEvent e)
					{
						setVisible(false);
						removeMouseListener(this);
					}
				});
		}
	}

	public int getState()
	{
		return _state;
	}

	public void setVisible(boolean b)
	{
		if (b)
			SFUtilities.setAlertLocation(this);

		super.setVisible(b);
	}

	public synchronized void setInfo(String info)
	{
		if (_infoL != null)
			_infoL.setText(info);
	}

	/**
	 * Writes to the splash label that otherwise shows the version.
	 */
	public void setTitleText(String t)
	{
		_iconL.setText(t);
	}

	public void actionPerformed(ActionEvent e)
	{
	}

	public JButton getTryButton() { return _tryB; }
	public JButton getRegistrationButton() { return _regEnterB; }
	public JButton getPurchaseButton() { return _regPurchaseB; }
}
