package com.borland.jbuilder.designer.menu;

/**
 * A new radio button item was put into a popup before another item.
 */
public class ItemImportEvent extends ItemPairEvent {
  public ItemImportEvent(MenuPopup popup, MenuDesignerItem firstItem, MenuDesignerItem secondItem) {
    super(popup, firstItem, secondItem);
  }
}
