/*
 * OK button listener that ends the save dialog through finish(true), the counterpart of the cancel
 * listener's finish(false).
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveDialogOkListener implements ActionListener {
    final SaveDialog dialog;

    SaveDialogOkListener(SaveDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.finish(true);
    }
}
