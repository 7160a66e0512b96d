/*
 * Relays each action event to clearAllItem_actionPerformed on the LinkageGridPanel given at
 * construction, adding no logic of its own.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAllItemListener implements ActionListener
{
  final LinkageGridPanel panel;

  ClearAllItemListener(LinkageGridPanel gridPanel)
  {
    super();
    panel = gridPanel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.clearAllItem_actionPerformed(e);
  }
}
