/*
 * Forwards each action event to JavaInsightKeyStrokeDialog.cancel, along with the dialog supplied
 * when this listener was created.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyStrokeDialogRemoveListener implements ActionListener {
  final JavaInsightKeyStrokeDialog dialog;

  KeyStrokeDialogRemoveListener(JavaInsightKeyStrokeDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent event) {
    JavaInsightKeyStrokeDialog.cancel(dialog, event);
  }
}
