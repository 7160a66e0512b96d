/*
 * Button listener that marks every entry of the save dialog by setting each element of its
 * selectedFlags array to true, repainting the list so the checks show.
 */
package com.borland.primetime.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveDialogCheckAllListener implements ActionListener {
    final SaveDialog dialog;

    SaveDialogCheckAllListener(SaveDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        for (int i = 0; i < dialog.selectedFlags.length; ++i) {
            dialog.selectedFlags[i] = true;
            dialog.nodeList.repaint();
        }
    }
}
