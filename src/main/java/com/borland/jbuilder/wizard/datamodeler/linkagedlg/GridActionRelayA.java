/*
 * Relays each action event to cascadeDeleteChanged on the LinkageGridPanel given at construction,
 * adding no logic of its own.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GridActionRelayA implements ActionListener
{
  final LinkageGridPanel panel;

  GridActionRelayA(LinkageGridPanel gridPanel)
  {
    super();
    panel = gridPanel;
  }

  public void actionPerformed(ActionEvent e)
  {
    panel.cascadeDeleteChanged(e);
  }
}
