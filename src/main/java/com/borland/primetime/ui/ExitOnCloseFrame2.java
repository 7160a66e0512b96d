/*
 * Frame that ends the JVM with status 0 when its window is closing. The constructor enables window
 * events so processWindowEvent receives them even with no listeners.
 */
package com.borland.primetime.ui;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class ExitOnCloseFrame2 extends JFrame {
  protected void processWindowEvent(WindowEvent event) {
    super.processWindowEvent(event);
    // Exit runs after the default handling.
    if (event.getID() == WindowEvent.WINDOW_CLOSING)
      System.exit(0);
  }

  ExitOnCloseFrame2() {
    enableEvents(WindowEvent.WINDOW_EVENT_MASK);
  }
}
