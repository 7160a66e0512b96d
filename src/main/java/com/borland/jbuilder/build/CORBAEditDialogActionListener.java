/*
 * Hands every action event to CORBAEditDialog.editLibrariesOf for the dialog given at
 * construction; the event itself is not read.
 */
package com.borland.jbuilder.build;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CORBAEditDialogActionListener implements ActionListener {
  final CORBAEditDialog dialog;

  CORBAEditDialogActionListener(CORBAEditDialog corbaeditdialog) {
    dialog = corbaeditdialog;
  }

  public void actionPerformed(ActionEvent event) {
    CORBAEditDialog.editLibrariesOf(dialog);
  }
}
