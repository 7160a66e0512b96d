/*
 * Action for the replace-confirmation dialog that stores 2 in the dialog's returnValue slot and
 * then closes the dialog, so the code that opened it can read the choice afterwards.
 */
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReplaceAllAction extends AbstractAction {
  public void actionPerformed(ActionEvent actionEvent) {
    // The value is written before closing so it is already set once the dialog is gone.
    dialog.returnValue[0] = 2;
    dialog.closeDialog();
  }

  ReplaceAllAction(ConfirmReplaceDialog dialog) {
    this.dialog = dialog;
  }

  final ConfirmReplaceDialog dialog;
}
