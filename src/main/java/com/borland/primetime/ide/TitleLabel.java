package com.borland.primetime.ide;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * The bold title line of a WaitMessageWindow.
 */
class TitleLabel extends JLabel {
  TitleLabel(WaitMessageWindow window) {
  }

  /**
   * Bold is derived from the current look-and-feel font on each UI update.
   */
  public void updateUI() {
    super.updateUI();
    Font titleFont = getFont();
    setFont(new Font(titleFont.getName(), Font.BOLD, titleFont.getSize()));
  }
}
