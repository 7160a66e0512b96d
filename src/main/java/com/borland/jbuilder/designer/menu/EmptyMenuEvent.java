package com.borland.jbuilder.designer.menu;

/**
 * The selection or an edit in the view changed: the design tree's selection follows it.
 */
public class EmptyMenuEvent extends MenuEvent {
  public EmptyMenuEvent() {
  }
}
