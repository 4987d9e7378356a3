/*
 * Panel that wraps one envelope editor, laid out by resource positions, with a play toggle, a
 * reset button, a point-text toggle and an X zoom slider. The panel handles its own buttons: play
 * enables the editor, reset flattens the points and the text toggle shows or hides point text. The
 * same buttons also notify the ActionListener passed in, so an owner can react to the same clicks,
 * and editor changes go to the given EditListener. The zoom slider's value, in tenths, sets the
 * editor's visible X range.
 */
package com.galdetia.ui;

import com.alletro.util.Resources;
import com.softsynth.jsyn.EnvelopePoints;
import com.softsynth.jsyn.view11x.EditListener;
import com.galdetia.jsyn.ui.SFEnvelopeEditor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/* This class stores a SF Envelope Editor and related functional elements for */
/* for a SF Envelope Editor.  This allows the provision of a standardized   */
/* protocol for a common SF Envelope panel.                             */

public class SFEnvelopePanel extends JPanel implements ActionListener,
						       ChangeListener,
						       MouseListener  

{
	public static final int DEFAULT_MAX_POINTS = 128;
	/**
	 * Command codes an owner passes on when it forwards a button action, as the XY group does for
	 * play, info and reset.
	 */
	public static final int PLAY_CMD = 1;
	public static final int RESET_CMD = 2;
	public static final int INFO_CMD = 3;
	public static final int INPUT_FIELD_CMD = 4;


  protected SFEnvelopeEditor _envEditor;
  JPanel _envP;
  String _name;

  EnvelopePoints _flatPoints;
  protected JToggleButton _envelopeTB;
  protected JButton _envelopeResetB;
  protected JToggleButton _envelopeBarsTB;
  protected SFSlider _zoomXS, _zoomYS;


  public SFEnvelopePanel() { this(null); }
  public SFEnvelopePanel(EditListener e) { this(e,null); }
  public SFEnvelopePanel(EditListener e, ActionListener al)
	{ this(e,al, DEFAULT_MAX_POINTS); }
  public SFEnvelopePanel(EditListener e, ActionListener al, int maxPoints)
  {

	// Null layout; every child is placed by bounds read from resources.
	setLayout(null);				


    _flatPoints = new EnvelopePoints();
    _flatPoints.add(0.02,0.5);
    _flatPoints.add(5.0,0.5);

   _name = Resources.getString("GUI.EnvelopeName");

    // -- env editor (center) ---------------------------------
    _envEditor = getEditorInstance();

	

     // The point limit is set before any points are loaded.
     _envEditor.setMaxPoints(maxPoints);

			_envEditor.setMaximumXRange(Resources.getInteger("GUI.EnvelopeMaxRange",30));

		  
    if (e != null) _envEditor.addEditListener(e); //External Edit Listener
    EnvelopePoints points = new EnvelopePoints();
    points.setName(_name);
    // The default envelope uses a 0 to 1 value scale, with two points at 0.5 forming a flat line.
    points.setMaximumValue(1.0);
    points.add(0.0,0.5);
    points.add(5.0,0.5);
    setPoints(points);
    add(_envEditor);


   // --- envelope toggle button ----------------------
    _envelopeTB = Resources.getToggleButton("GUI.EnvelopeButton",this);
    if (_envelopeTB != null)
    {
    add(_envelopeTB);
    // The owner's listener is added to the play toggle in addition to this panel's own handling.
    _envelopeTB.addActionListener(al);
    } // endif

		 // --- envelope reset button ----------------------
    _envelopeResetB = Resources.getButton("GUI.EnvelopeResetButton",this);
    if (_envelopeResetB != null)
    {
			add(_envelopeResetB);
			_envelopeResetB.addActionListener(al);
		} // endif


    // --- envelope bars off/on button -----------------------
    _envelopeBarsTB = Resources.getToggleButton("GUI.EnvelopeBarsButton",this);
    if (_envelopeBarsTB != null)
    {
    add(_envelopeBarsTB);
    _envelopeBarsTB.addActionListener(al);
    } // endif


    //--- zoom sliders -----------------------------
    _zoomXS = Resources.getSFSlider("GUI.EnvelopeRangeSlider");
    // The slider feeds stateChanged for zoom and mouseEntered for paint state.
    if (_zoomXS != null) { _zoomXS.addChangeListener(this); _zoomXS.addMouseListener(this); add(_zoomXS); };
  } // endmethod SFEnvelopePanel

  //------ getters ----------------------------
  public JToggleButton getEnvelopeButton() { return _envelopeTB; }
  public JToggleButton getInfoButton() { return _envelopeBarsTB; }
  public JButton getResetButton() { return _envelopeResetB; }

    public SFSlider getZoomSlider() { return _zoomXS; }


  public SFEnvelopeEditor getEditorInstance() 
  {
    SFEnvelopeEditor envEdi = new SFEnvelopeEditor();
    String id = "GUI.Envelope";
    Point point = Resources.getPoint(id+"Loc");
    Dimension dim = Resources.getDimension(id+"Size");    
    envEdi.setBounds(new Rectangle(point,dim));
    envEdi.setForeground(Resources.getColor("GUI.FColor"));
    envEdi.setBackground(Resources.getColor("GUI.EnvelopeBGColor"));
    envEdi.setBackgroundDisabled(Resources.getColor("GUI.EnvelopeBGOffColor"));
    envEdi.setFrameColor(Resources.getColor("GUI.FrameColor"));	   
    envEdi.setFont(Resources.getFont("GUI.EnvelopeFont"));
    envEdi.setTextColor(Resources.getColor("GUI.EnvelopeFontColor"));
    Color c = Resources.getColor("GUI.EnvelopeFontPointColor");
    if (c != null) envEdi.setTextPointColor(c);
    envEdi.setTextMode(Resources.getInteger("GUI.EnvelopeTextMode",0));
	envEdi.setRounding(Resources.getBoolean("GUI.EnvelopeRounding"));
    // The editor starts disabled; selecting the play toggle enables it through actionPerformed.
    envEdi.setEnabled(false); 
    return envEdi;    
  } // endmethod getEditorInstance	




    /**
     * Rescales every point value by new max divided by old max, which keeps the shape. Going from
     * 1.0 to 128 gives a factor of 128, so 0.5 becomes 64.
     */
    public void setMaximumValue(double val)
    {
		EnvelopePoints points  = _envEditor.getPoints();
		double factor = val / points.getMaximumValue();
		points.setMaximumValue(val);
		for (int i = 0; i < points.size(); i++)
	    	points.getPoint(i)[1]*=factor;
		_envEditor.setPoints(points,false);
	} // endmethod setMaximumValue(double)
	
	public double getMaximumValue() { return getPoints().getMaximumValue(); }


  public void setEnabled(boolean state)
  {
    _envEditor.setEnabled(state);
  } // endmethod setEnabled(boolean)

  public void setName(String name)
  {
    _envEditor.getPoints().setName(name);
    _envEditor.repaint();
  } // endmethod setName(String)

  public String getPointsName()
  {
    return _envEditor.getPoints().getName();
  } // endmethod getPointsName()

  public EnvelopePoints getPoints() { return _envEditor.getPoints(); }
  public void setPoints(EnvelopePoints p) { _envEditor.setPoints(p); }
  public void removePoints() { _envEditor.getPoints().removeAllElements(); }
  public SFEnvelopeEditor getEnvelopeEditor() { return _envEditor; }



  /**
   * Replaces the points with two at half the maximum value. The times 0.02 and dur-0.02 add up to
   * the old total, e.g. a total of 5.0 with max 128 gives (0.02, 64) and (4.98, 64).
   */
  public void setPointsFlat()
  {

    EnvelopePoints points = _envEditor.getPoints();
    double dur = points.getTotalDuration();
    double start = 0.02; // time
    
    double val = points.getMaximumValue()/2.0; // value
    // Clears the same points object that is then refilled and set back into the editor.
    removePoints();
    points.add(start,val);
    points.add(dur-start,val);
    setPoints(points);
  } // endmethod setPointsFlat




  /* JTOGGLE BUTTON MANAGEMENT */
  public void actionPerformed(ActionEvent ev)
  {
    Object obj = ev.getSource();
    if (obj.equals(_envelopeTB)) setEnabled(_envelopeTB.isSelected());
    
    else if (obj.equals(_envelopeResetB)) setPointsFlat();
    
    else if (obj.equals(_envelopeBarsTB)) _envEditor.setTextEnabled(_envelopeBarsTB.isSelected());
  } // endmethod actionPerformed(ActionEvent)

  /* SLIDER MANAGEMENT */
  public void stateChanged(ChangeEvent cev)
  {
    Object obj = cev.getSource();
    if (obj.equals(_zoomXS))
    {
      // The slider value is in tenths: 50 shows 5.0 units of X.
      double max = _zoomXS.getValue() / 10.0;
      _envEditor.setMaxWorldX(max);
      _envEditor.repaint();
    } // endif

    else if (obj.equals(_zoomYS))
    {
      // Y zoom keeps a window 96 units high below the slider value, e.g. 100 gives 4 to 100.
      double max = _zoomYS.getValue();
      _envEditor.setMaxWorldY(max);
      _envEditor.setMinWorldY(max-96);
      _envEditor.repaint();
    } // endif
  } // endmethod stateChanged(ChangeEvent)

  /**
   * Inverse of the X zoom mapping: a visible range of 3.5 puts the slider at 35.
   */
  public void updateZoomSlider(int index)
  {
    if ((_envEditor != null) && (_zoomXS != null))
    {
      double max = _envEditor.getMaxWorldX();
      _zoomXS.setValue((int) (max * 10));  
    } // endif  
  } // endmethod updateZoomSlider(int)

  /* MOUSE MANAGEMENT */
  public void mouseEntered(MouseEvent mev)
  {
    // Only entering the zoom slider is handled; it switches off the editor's internal paint state.
    if (mev.getSource().equals(_zoomXS)) _envEditor.setInternalPaintState(false);
  } //endmethod mouseEntered(MouseEvent)

  public void mouseExited(MouseEvent mev) {}
  public void mousePressed(MouseEvent mev) {}
  public void mouseReleased(MouseEvent mev) {};
  public void mouseClicked(MouseEvent mev) {}

} //endclass SFEnvelopePanel






//EOF
