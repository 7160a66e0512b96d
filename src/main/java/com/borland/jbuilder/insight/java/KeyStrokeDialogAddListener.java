/*
 * Forwards each action event to JavaInsightKeyStrokeDialog.confirm, along with the dialog given
 * when this listener was built.
 */
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyStrokeDialogAddListener implements ActionListener {
  final JavaInsightKeyStrokeDialog dialog;

  KeyStrokeDialogAddListener(JavaInsightKeyStrokeDialog dialog) {
    this.dialog=dialog;
  }

  public void actionPerformed(ActionEvent event) {
    JavaInsightKeyStrokeDialog.confirm(dialog, event);
  }
}
