/*
 * Focus listener that hands each focus-lost event to the owner's validateNumericField.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class OwnerFocusAdapter extends FocusAdapter {
  final BorderEditorChooserPanel owner;

  OwnerFocusAdapter (BorderEditorChooserPanel chooserPanel) {
    owner = chooserPanel;
  }
  
  public void focusLost (FocusEvent e) {
    owner.validateNumericField (e);
  }
}
