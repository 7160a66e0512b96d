/*
 * Cancel action for the keystroke dialog: it hides the dialog without asking the editor panel to
 * stop editing or give a result.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyStrokeCancelListener implements ActionListener {
  final KeyStrokeDialog dialog;

  public void actionPerformed(final ActionEvent event) {
    dialog.setVisible(false);
  }

  KeyStrokeCancelListener(final KeyStrokeDialog owner) {
    super();
    dialog = owner;
  }
}
