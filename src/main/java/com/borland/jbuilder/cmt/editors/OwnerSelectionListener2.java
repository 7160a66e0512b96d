/*
 * List selection listener that behaves like OwnerSelectionListener, forwarding each selection
 * change to the owner's selectionChangeHandler.
 */
package com.borland.jbuilder.cmt.editors;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class OwnerSelectionListener2 implements ListSelectionListener {
  final BorderEditorChooserPanel owner;

  OwnerSelectionListener2 (BorderEditorChooserPanel chooserPanel) {
    owner = chooserPanel;
  }
  
  public void valueChanged (ListSelectionEvent e) {
    owner.selectionChangeHandler (e);
  }
}
