package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Help button's action events to LinkageDlg.onHelp, which opens the data modeler's
 * link-queries help topic.
 */
class HelpButtonListener implements ActionListener
{
  final LinkageDlg dialog;

  HelpButtonListener(LinkageDlg linkageDialog)
  {
    super();
    dialog = linkageDialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    dialog.onHelp(e);
  }
}
