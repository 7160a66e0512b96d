/*
 * Forwards each action event, unchanged, to PanelGroupBy.removeGroupByColumn on the panel supplied
 * at construction; it keeps no other state.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/* package-scope */
class PanelGroupByRemoveListener implements ActionListener {
  final PanelGroupBy owner;

  PanelGroupByRemoveListener(PanelGroupBy adaptee) {
    this.owner = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    owner.removeGroupByColumn(e);
  }
}
