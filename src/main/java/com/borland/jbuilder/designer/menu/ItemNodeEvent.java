package com.borland.jbuilder.designer.menu;

/**
 * An item lost its popup: its menu node becomes a plain menu item.
 */
public class ItemNodeEvent extends MenuEvent {
  public MenuNode node;

  public ItemNodeEvent(MenuDesignerItem item, MenuNode node) {
    super(item);
    this.node = node;
  }
}
