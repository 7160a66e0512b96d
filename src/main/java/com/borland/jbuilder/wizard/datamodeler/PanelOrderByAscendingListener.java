/*
 * Forwards each action event, unchanged, to PanelOrderBy.sortAscending on the panel supplied at
 * construction; it keeps no other state.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class PanelOrderByAscendingListener implements ActionListener {
  final PanelOrderBy owner;

  PanelOrderByAscendingListener(PanelOrderBy adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.sortAscending(e);
  }
}
