package com.borland.jbuilder.designer.menu;

import java.awt.event.KeyEvent;

/**
 * Takes the keys typed into the text field that edits an item's label (see ItemKeyListener).
 */
public interface MenuItemHandler {
  public void textFieldKeyPressed(KeyEvent e);

  public void textFieldKeyReleased(KeyEvent e);

  public void textFieldKeyTyped(KeyEvent e);
}
