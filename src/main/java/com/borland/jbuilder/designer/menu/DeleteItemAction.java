/*
 * Deletes the menu designer's selected item. It is enabled only when the design is writable and
 * the item's container agrees it may be deleted; for example, a popup refuses its trailing blank
 * item. The source object performs the deletion.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Deletes the selected item.
 */
class DeleteItemAction extends UpdateAction {
  DeleteItemAction(String text, char mnemonic, String shortHelp, Icon icon) {
    super(text, mnemonic, shortHelp, icon);
  }

  public void update(Object source) {
    EditMenuItem selected = ((MenuDesignerUI) source).selectedItem;
    setEnabled(selected != null && !((MenuDesignerCommands) source).isReadOnly() && (selected.getContainer() != null && selected.getContainer().isDeletable(selected)));
  }

  public void actionPerformed(ActionEvent e) {
    ((MenuDesignerCommands) e.getSource()).deleteItem();
  }
}
