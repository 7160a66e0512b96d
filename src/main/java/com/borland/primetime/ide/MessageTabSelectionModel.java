/*
 * Tab selection model that tells the previously selected message category it was deactivated,
 * after the new tab becomes selected.
 */
package com.borland.primetime.ide;

import javax.swing.DefaultSingleSelectionModel;

class MessageTabSelectionModel
  extends DefaultSingleSelectionModel {

  final MessageView messageView;

  MessageTabSelectionModel(MessageView messageView) {
    this.messageView = messageView;
  }

  public void setSelectedIndex(int index) {
    MessageCategory category = null;
    int currentIndex = this.getSelectedIndex();
    // A selected index of -1 means no selection, and an index past the tab count has no tab.
    // Neither one yields a category.
    if (currentIndex > -1 && currentIndex < messageView.tabbedPane.getTabCount()) {
      // Each tab's icon is its MessageCategory, so the category is read back from the icon.
      category = (MessageCategory)this.messageView.tabbedPane.getIconAt(currentIndex);
    }
    super.setSelectedIndex(index);
    if (category != null) {
      category.categoryDeactivated();
    }
  }
}
