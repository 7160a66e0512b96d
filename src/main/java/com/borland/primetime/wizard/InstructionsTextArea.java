/*
 * Read-only, word-wrapping text area styled as a label; the constructor ignores its page argument.
 */
package com.borland.primetime.wizard;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

class InstructionsTextArea extends JTextArea {
  InstructionsTextArea(BasicWizardPage page) {
  }

  /**
   * Styling is redone on every look-and-feel update, so font, colors and border follow a UI
   * switch.
   */
  public void updateUI() {
    super.updateUI();
    Font labelFont = UIManager.getFont("Label.font");
    setFont(new Font(labelFont.getName(), Font.PLAIN, labelFont.getSize()));

    setEditable(false);
    setBorder(null);
    setBackground(UIManager.getColor("Label.background"));
    setForeground(UIManager.getColor("Label.foreground"));

    setLineWrap(true);
    setWrapStyleWord(true);
    setRequestFocusEnabled(false);
  }

  /**
   * Keeps the text area out of keyboard focus traversal.
   */
  public boolean isFocusTraversable() {
    return false;
  }
}
