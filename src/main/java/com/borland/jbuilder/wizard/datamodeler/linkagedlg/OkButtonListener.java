package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds one fixed dialog and sends each OK press to onOk.
 */
class OkButtonListener implements ActionListener
{
  final LinkageDlg dialog;

  OkButtonListener(LinkageDlg linkagedlg)
  {
    super();
    dialog = linkagedlg;
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    dialog.onOk(actionevent);
  }
}
