/*
 * Designer action that pastes the clipboard at the location given at construction. It is enabled
 * only when the component source is writable, the clipboard is not null, and exactly one item is
 * selected.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.Point;
import java.awt.event.ActionEvent;

class PasteAction
    extends UpdateAction {
  final ViewHost owner;
  Point pasteLocation;

  public void update(Object context) {
    if (owner.designer.getComponentSource().isReadOnly() ||
        owner.designer.getClipboard() == null) {
      setEnabled(false);
    }
    else {
      setEnabled(owner.designer.getSelection().getSelectionCount()==1);
    }
  }

  public void actionPerformed(ActionEvent e) {
    owner.designer.paste(pasteLocation);
  }

  PasteAction(ViewHost owner, Point pasteLocation) {
    // The display strings come from DesignerStrings by index; the second argument passes only the
    // first character of its string.
    super(DesignerStrings.get(64),
      DesignerStrings.get(65).charAt(0),
      DesignerStrings.get(63),
          BrowserIcons.ICON_PASTE);
    this.owner = owner;
    this.pasteLocation = pasteLocation;
  }

}
