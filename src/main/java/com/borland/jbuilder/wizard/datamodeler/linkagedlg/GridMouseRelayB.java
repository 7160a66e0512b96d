/*
 * Passes mouse clicks to showDetailPopup on the given LinkageGridPanel; other mouse events fall
 * through to MouseAdapter's empty handlers.
 */
package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GridMouseRelayB extends MouseAdapter
{
  final LinkageGridPanel panel;

  GridMouseRelayB(LinkageGridPanel gridPanel)
  {
    super();
    panel = gridPanel;
  }

  public void mouseClicked(MouseEvent e)
  {
    panel.showDetailPopup(e);
  }
}
