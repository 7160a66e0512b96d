/*
 * Mouse listener that forwards each mouse press to the owner's onSwatchClicked.
 */
package com.borland.jbuilder.cmt.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OwnerMouseAdapter extends MouseAdapter {
  final BorderEditorChooserPanel owner;

  OwnerMouseAdapter (BorderEditorChooserPanel chooserPanel) {
    owner = chooserPanel;
  }

  public void mousePressed (MouseEvent e) {
    owner.onSwatchClicked (e);
  }
}
