package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds one fixed dialog and sends each timer tick to onFocusTimer.
 */
class FocusTimerListener implements ActionListener
{
  final LinkageDlg dialog;

  FocusTimerListener(LinkageDlg linkagedlg)
  {
    super();
    dialog = linkagedlg;
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    dialog.onFocusTimer(actionevent);
  }
}
