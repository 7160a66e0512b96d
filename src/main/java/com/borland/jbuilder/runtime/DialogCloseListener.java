/*
 * Hides the parameter dialog when its Close button fires; because the dialog is modal, hiding it
 * lets the blocked show call return.
 */
package com.borland.jbuilder.runtime;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DialogCloseListener implements ActionListener {
    final ParameterInfoDialog dialog;
    DialogCloseListener(ParameterInfoDialog dialog) {
        this.dialog = dialog;
    }
    public void actionPerformed(ActionEvent ae) {
        dialog.setVisible(false);
    }
}
