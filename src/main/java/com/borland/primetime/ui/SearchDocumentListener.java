/*
 * Reruns the popup's search from the first row whenever text is inserted into or removed from the
 * search field. Attribute-only changes are ignored.
 */
package com.borland.primetime.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchDocumentListener implements DocumentListener {
  final SearchTreePopup popup;
  public void changedUpdate(DocumentEvent event) {}

  public void removeUpdate(DocumentEvent event) {
    SearchTreePopup.selectMatch(popup);
  }

  public void insertUpdate(DocumentEvent event) {
    SearchTreePopup.selectMatch(popup);
  }

  SearchDocumentListener(final SearchTreePopup owner) {
    super();
    popup = owner;
  }
}
