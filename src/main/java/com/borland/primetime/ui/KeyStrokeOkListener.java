/*
 * OK action for the keystroke dialog. It hides the dialog only when the editor panel's stopEditing
 * returns true, calling getResult first; otherwise the dialog stays open.
 */
package com.borland.primetime.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class KeyStrokeOkListener implements ActionListener {
  final KeyStrokeDialog dialog;

  public void actionPerformed(final ActionEvent event) {
    if (dialog.editorPanel.stopEditing()) {
      dialog.editorPanel.getResult();
      dialog.setVisible(false);
    }
  }

  KeyStrokeOkListener(final KeyStrokeDialog owner) {
    super();
    dialog = owner;
  }
}
