package com.borland.jbuilder.designer.menu;

/**
 * An item's label changed.
 */
public class TextChangedEvent extends MenuEvent {
  public TextChangedEvent(MenuDesignerItem item) {
    super(item);
  }
}
