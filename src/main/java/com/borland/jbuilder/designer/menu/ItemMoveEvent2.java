package com.borland.jbuilder.designer.menu;

/**
 * An item was moved under the target node, before the index node (or last when that is null).
 */
public class ItemMoveEvent2 extends MenuEvent {
  public MenuNode node;
  public MenuNode target;
  public MenuNode index;

  public ItemMoveEvent2(MenuDesignerItem item, MenuNode target, MenuNode index) {
    super(item);
    node = item.getMenuNode();
    this.target = target;
    this.index = index;
  }
}
