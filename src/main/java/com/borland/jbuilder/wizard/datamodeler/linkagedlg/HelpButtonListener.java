package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds one fixed dialog and sends each Help press to onHelp.
 */
class HelpButtonListener implements ActionListener
{
  final LinkageDlg dialog;

  HelpButtonListener(LinkageDlg linkagedlg)
  {
    super();
    dialog = linkagedlg;
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    dialog.onHelp(actionevent);
  }
}
