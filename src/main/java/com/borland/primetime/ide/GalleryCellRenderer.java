/*
 * Renders each gallery list entry as a label that shows the action's short description and icon,
 * refreshed against the active browser just before drawing.
 */
package com.borland.primetime.ide;

import com.borland.primetime.actions.UpdateableAction;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

class GalleryCellRenderer extends DefaultListCellRenderer {
  /**
   * frequently accessed members from outer class
   */
  final GalleryDialog dialog;

  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected,
                                                boolean cellHasFocus) {
    super.getListCellRendererComponent(list, value, index, isSelected,
                                       cellHasFocus);

    // The value must be an Action, since any other type fails at this cast.
    Action action = (Action) value;
    // Updateable actions are refreshed first, so the enabled state read next reflects the active
    // browser.
    if (value instanceof UpdateableAction) {
      ( (UpdateableAction) action).update(Browser.getActiveBrowser());
    }
    setEnabled(action.isEnabled());
    Object property = action.getValue("ShortDescription");
    setText(property != null ? property.toString() : "");

    // Prefers the large icon and falls back to the small one. When neither is an Icon, the
    // dialog's blank icon is used, so rows stay aligned.
    property = action.getValue("LargeIcon");
    if (property == null) {
      property = action.getValue("SmallIcon");
    }
    setIcon(property instanceof Icon ? (Icon) property : this.dialog.blankIcon);

    // The same renderer instance is returned and reconfigured for every cell.
    return this;
  }

  GalleryCellRenderer(GalleryDialog a_dialog) {
    super();
    this.dialog = a_dialog;
  }
}
