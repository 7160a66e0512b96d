/*
 * A button handler that marks every entry of the overwrite dialog's included array as false.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SelectNoneListener implements ActionListener {

  final DialogOverWrite dialog;

  SelectNoneListener(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    int l = dialog.included.length;
    // The repaint is inside the loop, so an empty array causes no repaint.
    for (int i = 0; i < l; i++) {
      dialog.included[i] = false;
      dialog.itemList.repaint();
    }
  }
}
