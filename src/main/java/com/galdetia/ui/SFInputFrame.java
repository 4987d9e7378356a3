package com.galdetia.ui;

import com.alletro.util.Resources;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JWindow;

/* SF Input Frame for handling user text input */

public class SFInputFrame extends JWindow
{
    /**
     * The field comes from resources and may be null, in which case the window is left empty.
     */
    protected JTextField _field = Resources.getTextField("SF.InputFrameField");
    
    public SFInputFrame(JFrame frame, ActionListener al)
    {
	super(frame);
	if (_field != null) 
	{
	    getContentPane().add(_field,BorderLayout.CENTER);
	    _field.addActionListener(al);
	} // endif

	// Enter and Escape both hide the window. The field has the key focus when there is one.
	(_field != null ? _field : this).addKeyListener(
		  new KeyAdapter() 
		{
		    public void keyPressed(KeyEvent e) 
		    {
			int keyCode = e.getKeyCode();
			if (keyCode == KeyEvent.VK_ENTER) 
			    setVisible(false);
			else if (keyCode == KeyEvent.VK_ESCAPE) 
			    setVisible(false);
		    }
		}
		);      	

	// The window is sized to fit the text field.
	pack();
    } // endmethod SFInputFrame(JFrame,ActionListener)
				
    // --- event management ---------------------------------------
    public void actionPerformed(ActionEvent ev)
    {
	// The class does not implement ActionListener, so this runs only when it is called directly.
	setVisible(false);
    } // endmethod actionPerformed(ActionEvent)
		
    // --- input frame operations --------------------------------
    public void setVisible(boolean state)
    {
	if (state) 
	{
	    // Focus moves to the field and its text is selected before the window is shown, so typing
	    // replaces the old text.
	    requestFocus();
	    if (_field != null)
	    {
		_field.requestFocus();
		_field.selectAll();
	    }
	} // endif
	super.setVisible(state);
    } // endmethod setVisible(boolean)
	
    public void setText(String st) { _field.setText(st); }
    public JTextField getTextField() { return _field; }
    public String getText() { return _field.getText(); }							   				


} // endclass SF Input Frame
