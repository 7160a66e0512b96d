/*
 * Key handler for the save dialog's list: typing a space flips the selected flag of the
 * highlighted entry and repaints the list.
 */
package com.borland.primetime.ide;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//======================================================================
//  Toggle the selection state of an item in the dialog list.
//======================================================================

class SaveDialogKeyAdapter extends KeyAdapter {
    final SaveDialog dialog;

    SaveDialogKeyAdapter(SaveDialog dialog) {
        this.dialog = dialog;
    }

    public void keyTyped(KeyEvent e) {
        if (e.getKeyChar() == ' ') {
            int selectedIdx = dialog.nodeList.getSelectedIndex();
            // -1 means no row is selected; otherwise the row index is used directly as the index
            // into selectedFlags.
            if (selectedIdx != -1) {
                dialog.selectedFlags[selectedIdx] = ! dialog.selectedFlags[selectedIdx];
                dialog.nodeList.repaint();
            }
        }
    }
}
