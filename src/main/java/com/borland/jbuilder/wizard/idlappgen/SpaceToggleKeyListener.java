/*
 * A key handler that lets the space bar flip the included flag of the entry selected in the
 * overwrite dialog's list.
 */
package com.borland.jbuilder.wizard.idlappgen;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SpaceToggleKeyListener extends KeyAdapter {

  final DialogOverWrite dialog;

  SpaceToggleKeyListener(DialogOverWrite dialog) {
    this.dialog = dialog;
  }

  public void keyTyped(KeyEvent evt) {
    if (evt.getKeyChar() == ' ') {
      // toggle selection state of that chosen.
      int toTog = dialog.itemList.getSelectedIndex();
      // An index of -1 means nothing is selected, so nothing is toggled and the list is not
      // repainted.
      if (toTog != -1) {
        dialog.included[toTog] = !dialog.included[toTog];
        dialog.itemList.repaint();
      }
    }
  }
}
