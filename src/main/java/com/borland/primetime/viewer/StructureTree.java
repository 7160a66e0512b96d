/*
 * Search tree for a text structure view; its Ctrl+A keyboard binding is removed each time the look
 * and feel is reapplied through updateUI.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.ui.SearchTree;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

class StructureTree extends SearchTree {
  StructureTree(TextStructureView view) {
  }

  public void updateUI() {
    super.updateUI();
    // Drop the tree's Ctrl+A binding
    this.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK));
  }
}
