/*
 * A tab selection model that asks the manager to switch content views before it accepts a new
 * selected index. A VetoException from the switch cancels the change and shows the reason in the
 * browser's status view.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.Strings;
import com.borland.primetime.util.VetoException;

import javax.swing.DefaultSingleSelectionModel;

class TabSelectionModel extends DefaultSingleSelectionModel {

  final TabbedContentManager manager;

  public void setSelectedIndex(int index) {
    int i = getSelectedIndex();
    // Index -1, or an index beyond the view list, maps to a null view.
    ContentView oldView = (i > -1 && i < manager.contentViews.size()) ?
      (ContentView) manager.contentViews.get(i) : null;
    ContentView newView = (index > -1) && (index < manager.contentViews.size()) ?
      (ContentView) manager.contentViews.get(index) : null;

    try {

      // Reselecting the same tab, or any change made while a tab is closing, skips the switch and
      // only updates the index.
      if (i != index && !manager.closingTab) {
        manager.switchView(oldView, newView);
      }

      // This line is reached only when the switch succeeds, so after a veto the previous tab stays
      // selected.
      super.setSelectedIndex(index);
    }
    catch (VetoException e) {
      manager.browser.getStatusView().setText(Strings.format("Could not change tab: {0}", e.getMessage()));
    }
  }

  TabSelectionModel(TabbedContentManager manager) {
    this.manager = manager;
  }

}
