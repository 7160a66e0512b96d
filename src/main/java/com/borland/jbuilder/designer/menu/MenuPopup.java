package com.borland.jbuilder.designer.menu;

import java.awt.Component;

/**
 * The popup of a menu in the menu designer's view: a column of items.
 */
public interface MenuPopup extends Bindable {
  public Component getComponent();

  public MenuDesignerItem getParentItem();

  public void setMenuNode(MenuNode node);

  public void hideAll(boolean self);

  public void move(int x, int y);

  public Object clone();
}
