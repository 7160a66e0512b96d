/*
 * Forwards each action event, unchanged, to PanelGroupBy.addGroupByColumn on the panel supplied at
 * construction; it keeps no other state.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class PanelGroupByAddListener implements ActionListener {
  final PanelGroupBy owner;

  PanelGroupByAddListener(PanelGroupBy adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.addGroupByColumn(e);
  }
}
