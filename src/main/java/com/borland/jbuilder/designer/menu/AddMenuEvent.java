package com.borland.jbuilder.designer.menu;

/**
 * A new menu was typed on the menu bar.
 */
public class AddMenuEvent extends MenuEvent {
  public AddMenuEvent(MenuDesignerItem item) {
    super(item);
  }
}
