package com.borland.jbuilder.build;

import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Polls a running tool's output every 250 ms until stopped.
 */
class OutputPollTimer extends Timer {
  OutputPollTimer(ActionListener listener) {
    super(250, listener);
  }

  void stopTimer() {
    stop();
  }
}
