package com.borland.jbuilder.runtime;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Sends each typed character to the tracker's process as its input.
 */
class ConsoleKeyListener2 extends KeyAdapter {
  final RunJavaProcessTracker tracker;

  ConsoleKeyListener2(RunJavaProcessTracker tracker) {
    this.tracker = tracker;
  }

  public void keyPressed(KeyEvent e) {
    JavaProcess process = tracker.getJavaProcess();
    if (process != null && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
      process.sendInput(String.valueOf(e.getKeyChar()));
    }
  }
}
