package com.borland.jbuilder.designer.menu;

/**
 * A new item was typed into a popup: it goes under the popup's parent item's menu.
 */
public class AddMenuItemEvent extends MenuEvent {
  public MenuDesignerItem parentItem;

  public AddMenuItemEvent(MenuPopup popup, MenuDesignerItem item) {
    super(item);
    parentItem = popup.getParentItem();
  }
}
