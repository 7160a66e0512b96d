/*
 * Rebuilds the page's buttons from its group whenever that group's action list changes.
 */
package com.borland.primetime.actions;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class ActionPalettePage_aGroup_propertyAdapter implements PropertyChangeListener {

  ActionPalettePage_aGroup_propertyAdapter(ActionPalettePage page) {
    this.page = page;
  }

  /**
   * A change of the group's action list rebuilds the page's buttons.
   */
  public void propertyChange(PropertyChangeEvent e) {
    // Only "List" matters; ActionGroup fires it on add, remove and removeAll, and other property
    // changes are ignored.
    if ("List".equals(e.getPropertyName())) {
      page.removeAll();
      page.expandGroup(page.aGroup);
      // Layout is redone before the repaint so that the new buttons get their sizes.
      page.revalidate();
      page.repaint();
    }
  }

  final ActionPalettePage page;
}
