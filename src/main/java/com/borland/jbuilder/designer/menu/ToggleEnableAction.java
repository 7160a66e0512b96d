/*
 * Toolbar action that enables or disables the selected item of the menu designer view it is
 * updated from.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Enables or disables the selected item.
 */
class ToggleEnableAction extends UpdateAction {
  ToggleEnableAction(String text, char mnemonic, String shortHelp, Icon icon) {
    super(text, mnemonic, shortHelp, icon);
  }

  public void update(Object source) {
    EditMenuItem selected = ((MenuDesignerUI) source).selectedItem;
    // Enabled only when an item is selected, the view is not read-only, and the item is not
    // top-level, not blank and not a separator. The source must be a MenuDesignerUI, or the cast
    // throws.
    setEnabled(selected != null && !((MenuDesignerCommands) source).isReadOnly() && (!selected.isToplevel() && !selected.isBlank() && !(selected instanceof EditMenuItemSeperator)));
  }

  /**
   * The event source must implement MenuDesignerCommands, which performs the toggle on its
   * selected item.
   */
  public void actionPerformed(ActionEvent e) {
    ((MenuDesignerCommands) e.getSource()).toggleEnable();
  }
}
