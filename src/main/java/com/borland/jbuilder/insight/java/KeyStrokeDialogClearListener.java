/*
 * Forwards each action event to JavaInsightKeyStrokeDialog.showHelp, along with the dialog
 * supplied at construction, and does no work of its own.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyStrokeDialogClearListener implements ActionListener {
  final JavaInsightKeyStrokeDialog dialog;

  KeyStrokeDialogClearListener(JavaInsightKeyStrokeDialog dialog) {
    this.dialog=dialog;
  }

  public void actionPerformed(ActionEvent event) {
    JavaInsightKeyStrokeDialog.showHelp(dialog, event);
  }
}
