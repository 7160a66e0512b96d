package com.borland.jbuilder.designer.menu;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Passes the keys of an item's label editor on to the item.
 */
class ItemKeyListener implements KeyListener {
  final MenuItemHandler handler;

  ItemKeyListener(MenuItemHandler handler) {
    this.handler = handler;
  }

  public void keyPressed(KeyEvent e) {
    handler.textFieldKeyPressed(e);
  }

  public void keyReleased(KeyEvent e) {
    handler.textFieldKeyReleased(e);
  }

  public void keyTyped(KeyEvent e) {
    handler.textFieldKeyTyped(e);
  }
}
