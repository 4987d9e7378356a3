/*
 * Base panel that holds an integer value with minimum and maximum bounds, plus a list of
 * ChangeListeners. setValue stores the value as given and notifies each registered listener in the
 * order it was added; the event's source is this component.
 */
package com.galdetia.ui;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/* this class just holds the Components for SF utility classes */

public class SFComponent extends JPanel
{
  protected Vector _listeners;
  protected int _value = 0;
  protected int _maxValue = 100;
  protected int _minValue = 0;

  public SFComponent() { this(0,0,0); }

  public SFComponent(int width, int minimum, int maximum)
        {
            this(0,0,width,minimum,maximum);
        } // endmethod SFComponent(int,int,int)

  public SFComponent(int x, int y, int width, int minimum, int maximum)
        {
    super.setLayout(null);	
    _maxValue = maximum;
    _minValue = minimum;
    _listeners = new Vector();
  } // endmethod SFComponent(int,int,int,int,int)


  public void setValue(int val) { _value = val; fireStateChanged(); };
  public int getValue() { return _value; };
  public void setMaximumValue(int val) { _maxValue = val; };
  public int getMaximumValue() { return _maxValue; };
  public void setMinimumValue(int val) { _minValue = val; };
  public int getMinimumValue() { return _minValue; };


  public void addChangeListener(ChangeListener listener)
  {
    // Null is ignored. Adding the same listener twice gets it notified twice.
    if (listener != null) _listeners.add(listener);
  } // endmethod addChangeListener

  public void removeChangeListener(ChangeListener listener)
  {
    if (listener != null) _listeners.remove(listener);
  } // endmethod removeChangeListener


  protected void fireStateChanged()
  {
    // Nothing to notify, so no events are built.
    if (_listeners.isEmpty())  return;

    Enumeration elPtr = _listeners.elements();
    while(elPtr.hasMoreElements())
    {
      ChangeListener el = (ChangeListener)elPtr.nextElement();
      // Each listener gets its own new event object.
      el.stateChanged(new ChangeEvent(this));
    } // endwhile
  } // endmethod fireStateChanged



} // endclass SFComponent
