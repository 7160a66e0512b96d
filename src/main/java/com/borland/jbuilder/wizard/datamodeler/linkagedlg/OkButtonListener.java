package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds one fixed dialog and sends each OK press to onOk.
 */
class OkButtonListener implements ActionListener
{
  final LinkageDlg dialog;

  OkButtonListener(LinkageDlg linkageDialog)
  {
    super();
    dialog = linkageDialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.onOk(e);
  }
}
