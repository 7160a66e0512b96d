/*
 * Passes each action event on to the dialog's defaultAction method, using the dialog fixed at
 * construction.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyStrokeDialogRefreshListener implements ActionListener {
  final JavaInsightKeyStrokeDialog dialog;

  KeyStrokeDialogRefreshListener(JavaInsightKeyStrokeDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.defaultAction(event);
  }
}
