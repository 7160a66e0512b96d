package com.borland.jbuilder.wizard.deployment;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Read-only, wrapping text area styled to look like a label.
 */
class MissingFilesTextArea extends JTextArea {

  MissingFilesTextArea(MissingFilesDialog dialog) {}

 /**
  * Styling is applied here so it is reapplied after every look-and-feel change and not replaced by
  * the new UI's defaults.
  */
 public void updateUI() {
    super.updateUI();
    Font f = UIManager.getFont("Label.font");
    // Ensure that we always have a plain text style font
    setFont(new Font(f.getName(), Font.PLAIN, f.getSize()));
    setEditable(false);
    setBorder(null);
    setBackground(UIManager.getColor("Label.background"));
    setForeground(UIManager.getColor("Label.foreground"));
    setLineWrap(true);
    setWrapStyleWord(true);
    setRequestFocusEnabled(false);
  }

  /**
   * Kept out of focus traversal so tabbing skips this message text.
   */
  public boolean isFocusTraversable() {
    return false;
  }

}
