/*
 * Relays each action event to clearColumnItem_actionPerformed on the LinkageGridPanel given at
 * construction, adding no logic of its own.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearColumnItemListener implements ActionListener
{
  final LinkageGridPanel panel;

  ClearColumnItemListener(LinkageGridPanel gridPanel)
  {
    super();
    panel = gridPanel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.clearColumnItem_actionPerformed(e);
  }
}
