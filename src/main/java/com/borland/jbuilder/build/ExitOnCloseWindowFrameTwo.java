package com.borland.jbuilder.build;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class ExitOnCloseWindowFrameTwo extends JFrame {
  protected void processWindowEvent(WindowEvent windowevent) {
    // Closing this window ends the whole process after the superclass has handled the event.
    super.processWindowEvent(windowevent);
    if (windowevent.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }
}
