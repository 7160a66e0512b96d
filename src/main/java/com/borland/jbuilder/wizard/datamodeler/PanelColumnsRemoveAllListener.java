/*
 * Forwards each action event, unchanged, to PanelColumns.removeAllColumns on the panel supplied at
 * construction; it keeps no other state.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class PanelColumnsRemoveAllListener implements ActionListener {
  final PanelColumns owner;

  PanelColumnsRemoveAllListener(PanelColumns adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.removeAllColumns(e);
  }
}
