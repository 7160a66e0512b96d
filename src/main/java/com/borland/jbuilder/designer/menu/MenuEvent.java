package com.borland.jbuilder.designer.menu;

/**
 * An edit made in the menu designer's view, sent up the containers to the designer, which brings
 * the model (and the source) in line with it.
 */
public class MenuEvent {
  public MenuDesignerItem item;

  public MenuEvent() {
  }

  public MenuEvent(MenuDesignerItem item) {
    this.item = item;
  }
}
