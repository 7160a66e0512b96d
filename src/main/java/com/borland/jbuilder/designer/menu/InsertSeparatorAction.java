/*
 * Enables itself when an item is selected, the designer is writable and the item is not top-level;
 * performing it calls insertSeparator on the event's source.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Inserts a separator before the selected item.
 */
class InsertSeparatorAction extends UpdateAction {
  InsertSeparatorAction(String text, char mnemonic, String shortHelp, Icon icon) {
    super(text, mnemonic, shortHelp, icon);
  }

  public void update(Object source) {
    EditMenuItem selected = ((MenuDesignerUI) source).selectedItem;
    // Unlike the radio action, separators and items with a submenu still qualify here.
    setEnabled(selected != null && !((MenuDesignerCommands) source).isReadOnly() && (!selected.isToplevel()));
  }

  public void actionPerformed(ActionEvent e) {
    ((MenuDesignerCommands) e.getSource()).insertSeparator();
  }
}
