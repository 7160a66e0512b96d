package com.borland.primetime.ide;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * The message text of a WaitMessageWindow: read only, wrapped at word boundaries, drawn like a
 * label.
 */
class MessageArea extends JTextArea {
  MessageArea(WaitMessageWindow window) {
    setEditable(false);
    setLineWrap(true);
    setWrapStyleWord(true);
    setFocusable(false);
  }

  public void updateUI() {
    super.updateUI();
    setOpaque(false);
    setFont(UIManager.getFont("Label.font"));
  }
}
