/*
 * Action for the replace-confirmation dialog that stores 3 in the same returnValue slot
 * ReplaceAllAction uses, then closes the dialog.
 */
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SkipReplaceAction extends AbstractAction {
  public void actionPerformed(ActionEvent actionEvent) {
    // Writing before closing ensures the choice is in place when the dialog's caller resumes.
    dialog.returnValue[0] = 3;
    dialog.closeDialog();
  }

  SkipReplaceAction(ConfirmReplaceDialog dialog) {
    this.dialog = dialog;
  }

  final ConfirmReplaceDialog dialog;
}
