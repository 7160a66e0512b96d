/*
 * Repacks the incremental-search popup after each insertion or removal in the field. The popup
 * then resizes to the field's new preferred width. Attribute-only changes are ignored.
 */
package com.borland.primetime.editor;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchFieldDocumentListener implements DocumentListener {
   final IncrementalSearchPopup popup;

   public void changedUpdate(DocumentEvent e) {
   }

   public void removeUpdate(DocumentEvent e) {
      IncrementalSearchPopup.updateLayout(this.popup);
   }

   public void insertUpdate(DocumentEvent e) {
      IncrementalSearchPopup.updateLayout(this.popup);
   }

   SearchFieldDocumentListener(IncrementalSearchPopup popup) {
      this.popup = popup;
   }
}
