package com.borland.jbuilder.designer.menu;

/**
 * An item was enabled or disabled.
 */
public class EnabledChangedEvent extends MenuEvent {
  public EnabledChangedEvent(MenuDesignerItem item) {
    super(item);
  }
}
