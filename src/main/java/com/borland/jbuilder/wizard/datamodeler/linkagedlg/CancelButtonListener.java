package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds one fixed dialog and sends each Cancel press to onCancel, which marks the dialog
 * cancelled.
 */
class CancelButtonListener
    implements ActionListener
{

    CancelButtonListener(LinkageDlg linkagedlg)
    {
        super();
        dialog = linkagedlg;
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        dialog.onCancel(actionevent);
    }

    final LinkageDlg dialog;
}
