package com.borland.primetime.ui;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;

class ExitOnCloseFrame extends JFrame {
  protected void processWindowEvent(WindowEvent windowevent) {
    super.processWindowEvent(windowevent);
    // 201 is WINDOW_CLOSED; exit runs after the default handling.
    if (windowevent.getID() == 201)
      System.exit(0);
  }

  ExitOnCloseFrame() {
    enableEvents(64L);
  }
}
