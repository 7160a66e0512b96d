package com.borland.jbuilder.wizard.rename;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.UIManager;

// display multiline labels via jtextarea --
// wraps by word; is non-editable and non-focusable,
// looks like a label
class LabelTextArea
  extends JTextArea
{
  /**
   * Styling is reapplied here rather than once, so it survives look and feel changes that call
   * updateUI.
   */
  public void updateUI()
  {
    super.updateUI();
    Font plainFont = UIManager.getFont("Label.font");
    setFont(new Font(plainFont.getName(), Font.PLAIN, plainFont.getSize()));
    setEditable(false);
    setBorder(null);
    setBackground(UIManager.getColor("Label.background"));
    setForeground(UIManager.getColor("Label.foreground"));
    setLineWrap(true);
    setWrapStyleWord(true);
    setRequestFocusEnabled(false);
  }

  /**
   * Kept out of focus traversal as well, like a label.
   */
  public boolean isFocusTraversable()
  {
    return false;
  }

}
