package com.borland.jbuilder.designer.menu;

/**
 * An item was deleted.
 */
public class DeletedEvent extends MenuEvent {
  public DeletedEvent(MenuDesignerItem item) {
    super(item);
  }
}
