/*
 * Receives ticks from the dialog's one-shot focus timer and passes them to
 * LinkageDlg.onFocusTimer, which stops the timer and focuses the grid.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FocusTimerListener implements ActionListener
{
  final LinkageDlg dialog;

  FocusTimerListener(LinkageDlg linkageDialog)
  {
    super();
    dialog = linkageDialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.onFocusTimer(e);
  }
}
