/*
 * Forwards the Cancel button's action events unchanged to the owning LinkageDlg's onCancel, which
 * marks the dialog cancelled and disposes it.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener
    implements ActionListener
{

    CancelButtonListener(LinkageDlg linkageDialog)
    {
        super();
        dialog = linkageDialog;
    }

    public void actionPerformed(ActionEvent e)
    {
        dialog.onCancel(e);
    }

    final LinkageDlg dialog;
}
