/*
 * Follows tab selection changes by activating the content view at the newly selected index. The
 * manager's selectingTab flag is passed on with the view.
 */
package com.borland.primetime.ide;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabSelectionListener implements ChangeListener {

  final TabbedContentManager manager;

  public void stateChanged(ChangeEvent ce) {
    int index = manager.tabbedPane.getSelectedIndex();
    // An index outside the view list, such as -1 when no tab is selected, activates null.
    ContentView cv = (index >= 0 && index < manager.contentViews.size()) ?
      (ContentView) manager.contentViews.get(index) : null;
    manager.activateView(cv, manager.selectingTab);
  }

  TabSelectionListener(TabbedContentManager manager) {
    this.manager = manager;
  }

}
