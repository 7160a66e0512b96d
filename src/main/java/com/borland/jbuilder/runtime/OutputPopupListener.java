/*
 * Mouse listener for the output area: on a press or release that the platform reports as the popup
 * trigger, it shows the popup menu at the mouse position.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * The output area's popup menu: Clear All empties the shown output.
 */
class OutputPopupListener extends MouseAdapter {
  final RunJavaProcessTracker tracker;
  final JPopupMenu popup;

  OutputPopupListener(RunJavaProcessTracker tracker, JPopupMenu popup) {
    this.tracker = tracker;
    // With no menu given, a default one is built whose single item empties both the tracker's
    // buffer and its text area.
    if (popup == null) {
      popup = new JPopupMenu();
      JMenuItem clear = new JMenuItem(ResourceStrings.lookupString(9));
      clear.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          RunJavaProcessTracker.bufferOf(OutputPopupListener.this.tracker).setLength(0);
          RunJavaProcessTracker.textAreaOf(OutputPopupListener.this.tracker).setText("");
        }
      });
      popup.add(clear);
    }
    this.popup = popup;
  }

  public void mousePressed(MouseEvent e) {
    test(e);
  }

  public void mouseReleased(MouseEvent e) {
    test(e);
  }

  /**
   * Both press and release lead here because platforms differ in which of the two is the popup
   * trigger.
   */
  private void test(MouseEvent e) {
    if (e.isPopupTrigger()) {
      popup.show(e.getComponent(), e.getX(), e.getY());
    }
  }
}
