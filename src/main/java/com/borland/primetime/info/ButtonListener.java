/*
 * Routes clicks on an InfoDialog's four buttons to the matching dialog action by comparing the
 * event source with each button fetched through the dialog's static accessors.
 */
package com.borland.primetime.info;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonListener implements ActionListener {
  final InfoDialog dlg;

  ButtonListener(InfoDialog dlg) {
    this.dlg = dlg;
  }

  /**
   * The checks are separate ifs, but a source matches at most one branch because the dialog
   * creates four distinct buttons.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == InfoDialog.getAddButton(dlg)) {
      dlg.addLicense();
    }
    if (e.getSource() == InfoDialog.getRemoveButton(dlg)) {
      dlg.removeLicense();
    }
    if (e.getSource() == InfoDialog.getSaveButton(dlg)) {
      dlg.saveChangesAndClose();
    }
    if (e.getSource() == InfoDialog.getCancelButton(dlg)) {
      dlg.revertChangesAndClose();
    }
  }
}
