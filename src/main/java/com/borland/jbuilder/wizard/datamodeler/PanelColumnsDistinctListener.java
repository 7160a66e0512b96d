/*
 * Forwards each action event, unchanged, to PanelColumns.distinctChanged on the panel supplied at
 * construction; it keeps no other state.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class PanelColumnsDistinctListener implements ActionListener {
  final PanelColumns owner;

  PanelColumnsDistinctListener(PanelColumns adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.distinctChanged(e);
  }
}
