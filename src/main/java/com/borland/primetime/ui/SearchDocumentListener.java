package com.borland.primetime.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchDocumentListener implements DocumentListener {
  final SearchTreePopup popup;
  /**
   * Only inserts and removals rerun the search; attribute changes are ignored.
   */
  public void changedUpdate(DocumentEvent param1) {}

  public void removeUpdate(DocumentEvent param1) {
    SearchTreePopup.selectMatch(popup);
  }

  public void insertUpdate(DocumentEvent param1) {
    SearchTreePopup.selectMatch(popup);
  }

  SearchDocumentListener(final SearchTreePopup searchtreepopup) {
    super();
    popup = searchtreepopup;
  }
}
