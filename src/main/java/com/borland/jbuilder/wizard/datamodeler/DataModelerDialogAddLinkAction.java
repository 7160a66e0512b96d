package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/* package-scope */
class DataModelerDialogAddLinkAction extends AbstractAction {
  final DataModelerDialog owner;

  /**
   * Name and icon come from the caller; performing this action calls DataModelerDialog.addLink.
   */
  DataModelerDialogAddLinkAction(DataModelerDialog adaptee, String s, Icon icon) {
    super(s, icon);
    owner = adaptee;
  }
  public void actionPerformed(ActionEvent a) {
    owner.addLink(a);
  }
}
