/*
 * Relays each action event to clearRowItem_actionPerformed on the LinkageGridPanel given at
 * construction, adding no logic of its own.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearRowItemListener implements ActionListener
{
  final LinkageGridPanel panel;

  ClearRowItemListener(LinkageGridPanel gridPanel)
  {
    super();
    panel = gridPanel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.clearRowItem_actionPerformed(e);
  }
}
