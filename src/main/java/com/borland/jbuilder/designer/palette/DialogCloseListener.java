/*
 * Button listener that disposes its results dialog when fired; ResultsDialog attaches one to its
 * OK button.
 */
package com.borland.jbuilder.designer.palette;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package */
class DialogCloseListener implements ActionListener {

    final AddPackagePanel.ResultsDialog dialog;

    DialogCloseListener(AddPackagePanel.ResultsDialog dlg) {
        this.dialog = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.dispose();
    }

}
