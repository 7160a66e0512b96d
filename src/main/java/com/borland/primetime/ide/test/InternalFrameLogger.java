/*
 * Prints each internal-frame lifecycle event to standard output as the event kind, a colon and the
 * frame's title, for example activated:Frame1 when the first frame from the menu test gets focus.
 */
package com.borland.primetime.ide.test;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/*package*/ class InternalFrameLogger implements InternalFrameListener 
{ 
  /**
   * The title is read from this frame at event time, so a renamed frame logs its new title; the
   * event argument is not used.
   */
  private final JInternalFrame frame;

  InternalFrameLogger(JInternalFrame frame)
  { 
    this.frame = frame; 
  }
  
  public void internalFrameDeactivated(InternalFrameEvent e)
  {
    System.out.println("deactivated:" + frame.getTitle());
  }
  
  public void internalFrameActivated(InternalFrameEvent e)
  {
    System.out.println("activated:" + frame.getTitle());
  }
  
  public void internalFrameDeiconified(InternalFrameEvent e)
  {
    System.out.println("deiconified:" + frame.getTitle());
  }
  
  public void internalFrameIconified(InternalFrameEvent e)
  {
    System.out.println("iconified:" + frame.getTitle());
  }
  
  public void internalFrameClosed(InternalFrameEvent e)
  {
    System.out.println("closed:" + frame.getTitle());
  }
  
  public void internalFrameClosing(InternalFrameEvent e)
  {
    System.out.println("closing:" + frame.getTitle());
  }
  
  public void internalFrameOpened(InternalFrameEvent e)
  {
    System.out.println("opened:" + frame.getTitle());
  }
}
