/*
 * Tab selection model that lets a ContentView refuse a tab change, and activates the chosen viewer
 * once the change goes through.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.VetoException;

import javax.swing.DefaultSingleSelectionModel;

class ContentSelectionModel
  extends DefaultSingleSelectionModel {
  final ContentView contentView;

  ContentSelectionModel(ContentView contentView) {
    this.contentView = contentView;
  }

  public void setSelectedIndex(int index) {
    try {
      // switchViewer receives the old and new indexes before anything changes. If it throws
      // VetoException, the selection stays as it was and the reason is shown in the status view.
      this.contentView.switchViewer(getSelectedIndex(), index);
      super.setSelectedIndex(index);
      // Activates whatever the tabbed pane now reports as selected, passing on the view's
      // selection-enabled flag.
      contentView.activateViewer(contentView.tabbedPane.getSelectedIndex(),
                                 contentView.selectionEnabled);
    }
    catch (VetoException e) {
      contentView.browser.getStatusView().setText(ResourceStrings.getString(59) + e.getMessage());
    }
  }
}
