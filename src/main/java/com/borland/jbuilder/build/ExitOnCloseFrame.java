package com.borland.jbuilder.build;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A JFrame that exits when it's closed.
 */

class ExitOnCloseFrame extends JFrame {
  protected void processWindowEvent(WindowEvent event) {
    // The superclass handles the event first; a closing event then ends the whole process, not
    // just this frame.
    super.processWindowEvent(event);

    if (event.getID() == WindowEvent.WINDOW_CLOSING)
      System.exit(0);

  }
}
