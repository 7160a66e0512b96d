/*
 * An ActionListener whose actionPerformed method ignores every event it receives.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EmptyActionListener implements ActionListener {

  public void actionPerformed(ActionEvent e) {
    // do nothing
  }

}
