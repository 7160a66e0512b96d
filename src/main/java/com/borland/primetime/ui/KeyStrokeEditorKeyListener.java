/*
 * Forwards every typed, pressed and released key event, unchanged, to the matching process method
 * of the KeyStrokeEditorPanel given to the constructor.
 */
package com.borland.primetime.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyStrokeEditorKeyListener
    extends KeyAdapter {
  final KeyStrokeEditorPanel panel;

  KeyStrokeEditorKeyListener(KeyStrokeEditorPanel panel) {
    this.panel = panel;
  }

public void keyTyped(KeyEvent e) {
  panel.processKeyTyped(e);
}

public void keyReleased(KeyEvent e) {
  panel.processKeyReleased(e);
}

public void keyPressed(KeyEvent e) {
  panel.processKeyPressed(e);
}
}
