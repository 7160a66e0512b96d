package com.borland.jbuilder.designer.menu;

/**
 * An item got a popup: its item node is replaced by a menu node.
 */
public class ItemNodeRemovalEvent extends ItemNodeEvent {
  public ItemNodeRemovalEvent(MenuDesignerItem item, MenuNode node) {
    super(item, node);
  }
}
