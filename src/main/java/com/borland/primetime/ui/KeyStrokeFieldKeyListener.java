package com.borland.primetime.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Hands keys pressed in a KeyStrokeEditorTextField to the field, which records them as its key
 * stroke.
 */
class KeyStrokeFieldKeyListener extends KeyAdapter {
  final KeyStrokeEditorTextField field;

  KeyStrokeFieldKeyListener(KeyStrokeEditorTextField field) {
    this.field = field;
  }

  public void keyPressed(KeyEvent e) {
    field.handleKeyEvent(e);
  }

  /**
   * Typed characters never reach the field's text.
   */
  public void keyTyped(KeyEvent e) {
    e.consume();
  }
}
