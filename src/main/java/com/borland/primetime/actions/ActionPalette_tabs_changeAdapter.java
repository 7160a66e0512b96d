package com.borland.primetime.actions;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ActionPalette_tabs_changeAdapter implements ChangeListener {

  ActionPalette_tabs_changeAdapter(ActionPalette palette) {
    this.palette = palette;
  }

  /**
   * Builds the page of the newly selected tab (none once the last tab is removed).
   */
  public void stateChanged(ChangeEvent e) {
    int index = palette.tabs.getSelectedIndex();
    if (index >= 0)
      palette.selectPage(index);
  }

  final ActionPalette palette;
}
