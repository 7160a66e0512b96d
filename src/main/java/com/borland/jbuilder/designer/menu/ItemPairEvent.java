package com.borland.jbuilder.designer.menu;

/**
 * A new item (firstItem) was put into a popup before another one (secondItem).
 */
public class ItemPairEvent extends MenuEvent {
  public MenuPopup popup;
  public MenuDesignerItem firstItem;
  public MenuDesignerItem secondItem;

  public ItemPairEvent(MenuPopup popup, MenuDesignerItem firstItem, MenuDesignerItem secondItem) {
    super(firstItem);
    this.popup = popup;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
  }
}
