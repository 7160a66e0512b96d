package com.borland.jbuilder.wizard.ejb;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * When the user presses the space bar over an item in the method list,
 * turn the selection for the item on or off.
 */
class EJBMethodsKeyAdapter extends KeyAdapter {
  final EJBMethodsPage page;

  EJBMethodsKeyAdapter(EJBMethodsPage ejbMethodsPageParam) {
    this.page = ejbMethodsPageParam;
  }

  public void keyTyped(KeyEvent e) {
    // Are we spaced?
    if (e.getKeyChar() == ' ') {
      // -1 means no row is selected. The selected-methods array is indexed in step with the list
      // rows.
      int index = page.getMethodList().getSelectedIndex();
      if (index != -1) {
        page.getSelectedMethods()[index] = !page.getSelectedMethods()[index];
        // Repaint so the row shows its toggled state.
        page.getMethodList().repaint();
      }
    }
  }
}
