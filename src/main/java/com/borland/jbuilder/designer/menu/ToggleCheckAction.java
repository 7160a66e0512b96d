/*
 * Keeps the toolbar's check toggle in step with the menu designer's selection and sends a click on
 * to the designer's toggleCheck command.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.actions.UpdateAction;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

class ToggleCheckAction extends UpdateAction {
  ToggleCheckAction(String text, char mnemonic, String shortHelp, Icon icon) {
    super(text, mnemonic, shortHelp, icon);
  }

  /**
   * The source is cast to both MenuDesignerUI and MenuDesignerCommands, so it must be both. The
   * action is enabled only for a selected item that is not blank, not a separator, has no popup,
   * is not top level, and belongs to a designer that is not read-only. The item's checked flag
   * picks which of two resource strings becomes the long text.
   */
  public void update(Object source) {
    boolean enable, check;
    EditMenuItem selected = ( (MenuDesignerUI) source).selectedItem;
    boolean blank = selected == null ?
        false :
        (selected.isBlank());
    boolean topLevel = selected == null ? true : selected.getPopup() != null;
    boolean separat = (selected instanceof EditMenuItemSeperator);
    enable = selected != null && !topLevel && !blank && !separat &&
        !selected.isToplevel();
    enable = enable && !( (MenuDesignerCommands) source).isReadOnly();
    check = selected != null ? selected.checked : false;
    setEnabled(enable);
    setLongText(check ? MenuResources.getString(73) :
                MenuResources.getString(31));
  }

  public void actionPerformed(ActionEvent e) {
    MenuDesignerCommands designer = (MenuDesignerCommands) e.getSource();
    designer.toggleCheck();
  }
}
