/*
 * A frame that lets JFrame process each window event, then ends the JVM with status 0 on closing.
 */
package com.borland.jbuilder.build;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class ExitOnCloseWindowFrame extends JFrame {
  protected void processWindowEvent(WindowEvent event) {
    super.processWindowEvent(event);
    if (event.getID() == WindowEvent.WINDOW_CLOSING) {
      System.exit(0);
    }
  }
}
