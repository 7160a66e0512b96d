package com.borland.jbuilder.designer.menu;

/**
 * A new menu (firstItem) was put on the menu bar before another one (secondItem).
 */
public class MenuBarItemsEvent extends MenuEvent {
  public EditMenuBar bar;
  public EditMenuItem firstItem;
  public EditMenuItem secondItem;

  public MenuBarItemsEvent(EditMenuBar bar, EditMenuItem firstItem, EditMenuItem secondItem) {
    super(firstItem);
    this.bar = bar;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }
}
