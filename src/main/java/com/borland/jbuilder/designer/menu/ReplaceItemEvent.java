package com.borland.jbuilder.designer.menu;

/**
 * An item became a radio button item, or a plain item again.
 */
public class ReplaceItemEvent extends MenuEvent {
  public boolean radio;

  public ReplaceItemEvent(MenuDesignerItem item, boolean radio) {
    super(item);
    this.radio = radio;
  }
}
