package com.borland.jbuilder.designer.menu;

/**
 * A separator (firstItem) was put into a popup before another item (secondItem).
 */
public class ItemMoveEvent extends ItemPairEvent {
  public ItemMoveEvent(MenuPopup popup, MenuDesignerItem firstItem, MenuDesignerItem secondItem) {
    super(popup, firstItem, secondItem);
  }
}
