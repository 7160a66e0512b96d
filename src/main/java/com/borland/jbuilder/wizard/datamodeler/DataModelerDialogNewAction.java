/*
 * Swing action whose name and icon come from the caller; performing it passes the event on to
 * DataModelerDialog.newFile, unchanged.
 */
package com.borland.jbuilder.wizard.datamodeler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/* package-scope */
class DataModelerDialogNewAction extends AbstractAction {
  final DataModelerDialog owner;

  DataModelerDialogNewAction(DataModelerDialog adaptee, String s, Icon icon) {
    super(s, icon);
    owner = adaptee;
  }
  public void actionPerformed(ActionEvent a) {
    owner.newFile(a);
  }
}
