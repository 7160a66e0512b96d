/*
 * Passes the frame's Run button presses to UnitTest.onRun, which opens a new process tab each
 * time.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunButtonListener implements ActionListener {
    final UnitTest frame;

    RunButtonListener(UnitTest frame) {
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e) {
      frame.onRun(e);
    }
}
