/*
 * Forwards each action event, unchanged, to PanelColumns.showAddAggregatesDialog on the panel
 * supplied at construction; it keeps no other state.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class PanelColumnsAggregatesListener implements ActionListener {
  final PanelColumns owner;

  PanelColumnsAggregatesListener(PanelColumns adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.showAddAggregatesDialog(e);
  }
}
