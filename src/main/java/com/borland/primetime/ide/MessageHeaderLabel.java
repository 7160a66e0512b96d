/*
 * Header label painted like a tree. updateUI reapplies the tree colors, an etched border and
 * opacity after each look-and-feel change.
 */
package com.borland.primetime.ide;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.UIManager;

class MessageHeaderLabel
  extends JLabel {
  MessageHeaderLabel(MessageView messageView, String text, int alignment) {
    super(text, alignment);
  }

  public void updateUI() {
    super.updateUI();

    setBackground(UIManager.getColor("Tree.background"));
    setForeground(UIManager.getColor("Tree.foreground"));
    setBorder(BorderFactory.createEtchedBorder());
    // A JLabel paints its background only when it is opaque, so the tree background needs this.
    setOpaque(true);
  }
}
