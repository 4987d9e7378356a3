/*
 * A registration window that collects a name and a number in two text fields, with OK and Cancel
 * buttons and a version label built from resource keys on a panel with no layout manager. When the
 * frame itself has focus, Enter clicks OK and Escape clicks Cancel. OK calls validateRegistration,
 * which as shown only returns false. Cancel resets the close action to the default and hides the
 * window. The close action is an int that callers set and read back; Cancel is the only code here
 * that changes it. showThanks and showError put a message in the title for a pause and then
 * restore the saved title.
 */
package com.galdetia.ui;

import com.alletro.util.Resources;
import com.galdetia.license.Serial;
import com.galdetia.util.SFUtilities;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class SFRegistrationFrame extends JFrame implements ActionListener
{
	/**
	 * These are the values for _closeAction. Only Cancel resets it here; the other values arrive
	 * only through setCloseAction.
	 */
	public static final int DEFAULT_CLOSE_ACTION = 0;
	public static final int SPLASH_CLOSE_ACTION = 1;
	public static final int PREF_CLOSE_ACTION = 2;

	JButton _okB;
	JButton _cancelB;
	Serial _serial;

	JLabel _regNameTitleL, _regNumberTitleL, _regVersionTitleL;
	JTextField _regNameTF, _regNumberTF;
	JLabel _regVersionL;

	int _closeAction = DEFAULT_CLOSE_ACTION;

	/**
	 * The resource title is kept so that showThanks and showError can put it back after showing
	 * their message.
	 */
	String _title;

	public SFRegistrationFrame()
	{
		// get config data
		Dimension s = Resources.getDimension("APP.RegFrameSize");
		setSize(s.width, s.height);

		setResizable(Resources.getBoolean("APP.RegFrameResizable"));

		_title = Resources.getString("APP.RegFrameTitle");
		setTitle(_title);

		// create and init the panel
		JPanel p = new JPanel();
		p.setLayout(null);
		setContentPane(p);

		// init fills the button and field members that the key listener and the name and number
		// accessors use.
		init(p);

		// Key presses go through doClick, so they reach actionPerformed the same way a mouse click
		// on the button would.
		addKeyListener(new KeyAdapter()
			{
				public void keyPressed(KeyEvent e)
				{
					int k = e.getKeyCode();

					if (k == KeyEvent.VK_ENTER)
						_okB.doClick();
					else if (k == KeyEvent.VK_ESCAPE)
						_cancelB.doClick();
				}

			});

	}

	public void setCloseAction(int action)
	{
		_closeAction = action;
	}

	public int getCloseAction()
	{
		return _closeAction;
	}

	public boolean validateRegistration()
	{
		return false;
	}

	public void setVisible(boolean b)
	{
		if (b)
		{
			SFUtilities.setAlertLocation(this);

			super.setVisible(b);
		}
		else
			super.setVisible(b);
	}

	/**
	 * These override the name accessors of Component, so the frame's name is read from and written
	 * to the registration name field.
	 */
	public void setName(String name)
	{
		_regNameTF.setText(name);
	}

	public void setNumber(String num)
	{
		_regNumberTF.setText(num);
	}

	public String getName()
	{
		return _regNameTF.getText();
	}

	public String getNumber()
	{
		return _regNumberTF.getText();
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == _okB)
			validateRegistration();
		else if (source == _cancelB)
		{
			_closeAction = DEFAULT_CLOSE_ACTION;
			setVisible(false);
		}
	}

	/**
	 * The calling thread is blocked for the resource timeout (default 1000) while the title shows
	 * the thanks message. The frame is then hidden and the saved title restored.
	 */
	public void showThanks()
	{
		setTitle(Resources.getString("APP.RegThankyouMessage"));
		SFUtilities.sleep(Resources.getInteger("APP.RegThankyouTimeout", 1000));
		setVisible(false);
		setTitle(_title);
	}

	/**
	 * Works like showThanks, except the frame stays visible.
	 */
	public void showError()
	{
		setTitle(Resources.getString("APP.RegErrorMessage"));
		SFUtilities.sleep(Resources.getInteger("APP.RegErrorTimeout", 1000));
		setTitle(_title);
	}

	/**
	 * Each widget is added only when its resource lookup returns non-null. Because the panel has
	 * no layout manager, each widget keeps whatever bounds it already has.
	 */
	public void init(JPanel p)
	{
		_okB = Resources.getButton("APP.RegOKButton", this);
		if (_okB != null)
			p.add(_okB);

		_cancelB = Resources.getButton("APP.RegCancelButton", this);
		if (_cancelB != null)
			p.add(_cancelB);

		_regNameTitleL = Resources.getLabel("APP.RegNameTitleLabel");
		if (_regNameTitleL != null)
			p.add(_regNameTitleL);

		_regNameTF = Resources.getTextField("APP.RegNameTextField");
		if (_regNameTF != null)
		{
			_regNameTF.setBorder(new EtchedBorder());
			p.add(_regNameTF);
		}

		_regNumberTitleL = Resources.getLabel("APP.RegNumberTitleLabel");
		if (_regNumberTitleL != null)
			p.add(_regNumberTitleL);

		_regNumberTF = Resources.getTextField("APP.RegNumberTextField");
		if (_regNumberTF != null)
		{
			_regNumberTF.setBorder(new EtchedBorder());
			p.add(_regNumberTF);
		}

		_regVersionTitleL = Resources.getLabel("APP.RegVersionTitleLabel");
		if (_regVersionTitleL != null)
			p.add(_regVersionTitleL);

		_regVersionL = Resources.getLabel("APP.RegVersionLabel");
		if (_regVersionL != null)
		{
			// The version label's text is replaced by the APP.VERSION string.
			_regVersionL.setText(Resources.getString("APP.VERSION"));
			p.add(_regVersionL);
		}
	}
}
