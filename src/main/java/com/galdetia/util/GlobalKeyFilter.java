package com.galdetia.util;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextComponent;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <b><i>Singleton</i></b> GlobalKeyFilter ========================== allows you 
 * to receive and filter all java keypress events, nested in all open Windows, Internal Frames
 * and Dialogs java package.
 * By the Method gotKeyEvent(KeyEvent e) a information is available, which keyEvent
 * took place.
 * This can be used for i.e. ShortCuts.
 *
 */
public class GlobalKeyFilter extends EventQueue
{
  private static GlobalKeyFilter instance;
  private Vector                 listeners = new Vector();

  /*------------------- main methods -----------------------------*/
  public static GlobalKeyFilter getInstance ()
  {
    if (instance == null)
    {
      instance = new GlobalKeyFilter();
      // Pushing this queue makes it the system event queue, so every later AWT event of the
      // application passes through dispatchEvent. This happens only on the first call, which
      // creates the single instance.
      Toolkit.getDefaultToolkit().getSystemEventQueue().push(instance);
    }
    return instance;
  }

  /* (non-Javadoc)
   * @see java.awt.EventQueue#dispatchEvent(java.awt.AWTEvent)
   */
  protected void dispatchEvent (AWTEvent e)
  {
    // only key events of nested component structures, that
    // isn't a TextComponent are interesting
    if ((e instanceof KeyEvent)
        && !(((KeyEvent) e).getSource() instanceof TextComponent))
    {
      // fire event to all KeyEventListener
      gotKeyEvent((KeyEvent) e);
    }
    // pass every event on to the original EventQueue
    super.dispatchEvent(e);
  }

  /*----------------- Singleton and Listener Methods ----------------------------------*/
  public void addKeyListener (KeyListener listener)
  {
    listeners.addElement(listener);
  }

  public void removeKeyListener (KeyListener listener)
  {
    listeners.removeElement(listener);
  }

  /*------------------ Hooking Methods ------------------------------------------------*/
  private void gotKeyEvent (KeyEvent e)
  {
    // A copy is walked, so a listener removed below does not make the next one be skipped.
    Enumeration enumeration = ((Vector) listeners.clone()).elements();
    while (enumeration.hasMoreElements())
    {
      // A listener that throws any Exception is removed and gets no further key events, and the
      // loop goes on with the remaining listeners. Errors are not caught.
      KeyListener listener = (KeyListener) enumeration.nextElement();
      try
      {
        // These are the only three KeyEvent IDs, so no default case is needed.
        switch (e.getID())
        {
          case KeyEvent.KEY_TYPED : listener.keyTyped(e);
          break;
          case KeyEvent.KEY_PRESSED : listener.keyPressed(e);
          break;
          case KeyEvent.KEY_RELEASED : listener.keyReleased(e);
        }
      }
      catch (Exception exc)
      {
        //remove listener if an exception occurs
        this.removeKeyListener(listener);
      }
    }
  }


  //------------------------ Hierarchic Methods ----------------------------------------
  /**
   * Used for hierarchic event filter operations i.e. so as a panel could filter
   * key events from all nested subjacent components, text fields, etc...
   * @param parentComp the component i.e. your window, frame, panel, etc...
   * @param e the event making a call
   * @return true, if the e's source is an nested child component of parentComp.
   */
  public boolean isParentOf (Component parentComp, KeyEvent e)
  {
    // Walks up the parent chain from the event source, so this is also true when the source is
    // parentComp itself.
    for (Component comp = (Component) e.getSource(); comp != null;
                                                     comp = comp.getParent())
    {
      if (comp == parentComp)
      {
        return true;
      }
    }
    return false;
  }
}
