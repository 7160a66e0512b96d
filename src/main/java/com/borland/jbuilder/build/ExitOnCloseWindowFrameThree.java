/*
 * Lets JFrame handle each window event first, then exits the process with status 0 on closing.
 */
package com.borland.jbuilder.build;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class ExitOnCloseWindowFrameThree extends JFrame {
  protected void processWindowEvent(WindowEvent event) {
    super.processWindowEvent(event);
    if (event.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }
}
