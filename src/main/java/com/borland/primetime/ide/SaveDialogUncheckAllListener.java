/*
 * Button listener that clears every selected flag of the save dialog and repaints the list,
 * mirroring the check-all listener with false instead of true.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveDialogUncheckAllListener implements ActionListener {
    final SaveDialog dialog;

    SaveDialogUncheckAllListener(SaveDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < dialog.selectedFlags.length; i++) {
            dialog.selectedFlags[i] = false;
            dialog.nodeList.repaint();
        }
    }
}
