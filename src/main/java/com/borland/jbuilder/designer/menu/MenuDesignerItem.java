package com.borland.jbuilder.designer.menu;

import java.awt.Component;

/**
 * An item of the menu designer's view: a menu on the bar, or an item, separator or submenu of a
 * popup.
 */
public interface MenuDesignerItem extends Bindable {
  public Component getComponent();

  public MenuDesignerContainer getContainer();

  public MenuDesignerItem getParentItem();

  public MenuPopup getPopup();

  public void setMenuNode(MenuNode node);

  public MenuNode makeModel(MenuDesignerModel model);

  public String getLabel();

  public void setLabel(String label);

  public boolean isBlank();

  public boolean isToplevel();

  public boolean isItemEnabled();

  public boolean isChecked();

  public void moveItem(MenuDesignerItem source, MenuDesignerItem dest, boolean sibling);
}
