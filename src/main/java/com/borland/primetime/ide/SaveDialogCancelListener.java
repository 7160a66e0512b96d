/*
 * Cancel button listener that ends the save dialog by calling finish with false; the OK listener
 * passes true.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveDialogCancelListener implements ActionListener {
    final SaveDialog dialog;

    SaveDialogCancelListener(SaveDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.finish(false);
    }
}
