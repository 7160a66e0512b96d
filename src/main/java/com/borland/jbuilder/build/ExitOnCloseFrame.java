package com.borland.jbuilder.build;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * A JFrame that exits when it's closed.
 */

class ExitOnCloseFrame extends JFrame {
  protected void processWindowEvent(WindowEvent windowevent) {
    // The superclass handles the event first; any event with ID 201 then ends the whole process,
    // not just this frame.
    super.processWindowEvent(windowevent);

    if (windowevent.getID() == 201)
      System.exit(0);

  }
}
