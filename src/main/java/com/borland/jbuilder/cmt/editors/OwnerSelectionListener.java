/*
 * List selection listener that forwards each selection change to the owner's
 * selectionChangeHandler.
 */
package com.borland.jbuilder.cmt.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class OwnerSelectionListener implements ListSelectionListener {
  final BorderEditorChooserPanel owner;

  OwnerSelectionListener (BorderEditorChooserPanel chooserPanel) {
    owner = chooserPanel;
  }
  
  public void valueChanged (ListSelectionEvent e) {
    owner.selectionChangeHandler (e);
  }
}
