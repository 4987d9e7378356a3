package com.galdetia.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

/* A canvas for displaying level. Use the HORIZONTAL (default) or VERTICAL *
 * orientations to set the orientation of the graphical meter of the      *
 * canvas.  setSize(int,int) or setBounds(int,int,int,int) store the size *
 * used for scaling. Disabled color is (230,230,230)                      *
 */

/**
 * Draws a bar whose extent is set by setScale as a fraction of the stored width and height. When
 * the state is off, it paints a grey fill instead.
 */
public class MeterCanvas extends JComponent
{
  public static final int HORIZONTAL = 1;
  public static final int VERTICAL = 2;

  protected Color _color;
  protected Color _disabledColor = new Color(230,230,230);
  protected int _xscale;
  protected int _yscale;
  protected boolean _state;
  protected int _orientation = HORIZONTAL;
  protected int _width;
  protected int _height;
  protected String _toolTipText = "";


  /* Create a meter canvas of the desired color */
  public MeterCanvas(Color c)
  {
    this(c, true);
  } // endmethod MeterCanvas(Color)

  /* Create a meter of the desired color and state */
  public MeterCanvas(Color c, boolean state)
  {
    this(c,state,HORIZONTAL);
  } // endmethod MeterCanvas(Color,boolean)

  /* Create the meter of the desired color, state, and orientation */
  public MeterCanvas(Color c, boolean state, int orientation)
  {
    _color = c;
    _state = state;
    _orientation = orientation;
    setOpaque(true);
    setBackground(Color.WHITE);
  } // endmethod MeterCanvas(Color,boolean,int)

  /* String used for tool tip text */
  public void setToolTipText(String st) {  _toolTipText = st; super.setToolTipText(st); };
  public String getToolTipText() { return _toolTipText; }


  /* set the bounds of the canvas */
  public void setBounds(int x, int y, int width, int height)
  {
    _width = width;
    _height = height;
    super.setBounds(x,y,width,height);
  } // endmethod setBounds(int,int,int,int)

  /* save size of meter canvas */
  public void setSize(int width, int height)
  {
    // This only stores the scaling size. Since super is not called, the component's real size does
    // not change.
    _width = width;
    _height = height;
  } // endmethod setSize(int,int)

  /* return size of the canvas */
  public int getWidth() { return _width; }
  public int getHeight() { return _height; }

  /* set the scale relative to the stored size */
  public void setScale(double scaleX, double scaleY)
  {
    // Fractions become pixels, truncated. For example, width 200 with scaleX 0.5 gives 100.
    _xscale = (int)(_width * scaleX);
    _yscale = (int)(_height * scaleY);
    repaint();
  } // endmethod setScale(double,double)

  /* set the color */
  public void setColor(Color c) { _color = c; };

  /* set state */
  public void setState(boolean state) { _state = state; repaint(); };

  /* paint meter component */
  public void paint(Graphics g)
  {
    if (_state)
    {
      // The background uses the real component size, while the bar uses the stored scale values.
      Dimension d = getSize();
      int width = d.width;
      int height = d.height;

      g.setColor(getBackground()); 
      g.fillRect(0,0,width,height);

      g.setColor(_color); 

      if (_orientation == HORIZONTAL)
        g.fillRect(0,0,_xscale,_yscale);
      else if (_orientation == VERTICAL)
      {
        // A vertical bar grows up from the bottom edge of the stored height.
        g.fillRect(0,_height-_yscale,_xscale,_yscale);
      } // endif
    } // endif

    else
    {
      g.setColor(_disabledColor);
      // When disabled, the fill covers the stored size, not the real size.
      g.fillRect(0,0, _width, _height);
    } // endelse
  } // endmethod paint(Graphics)
} // endclass MeterCanvas
