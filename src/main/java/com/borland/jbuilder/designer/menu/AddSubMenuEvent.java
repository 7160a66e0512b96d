package com.borland.jbuilder.designer.menu;

/**
 * A new submenu goes under the item's menu.
 */
public class AddSubMenuEvent extends MenuEvent {
  public AddSubMenuEvent(MenuDesignerItem item) {
    super(item);
  }
}
