package com.borland.jbuilder.designer.menu;

/**
 * Sent after each edit step of an item (see EditMenuItem.notifyChange).
 */
public class EditChangeEvent extends EmptyMenuEvent {
  public EditChangeEvent() {
  }
}
