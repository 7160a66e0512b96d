/*
 * Label that rebuilds a bold copy of its current font after every look-and-feel update.
 */
package com.borland.primetime.wizard;

import java.awt.Font;

import javax.swing.JLabel;

class TitleLabel extends JLabel {
  TitleLabel(BasicWizardPage page) {
  }

  public void updateUI() {
    super.updateUI();
    Font titleFont = getFont();
    setFont(new Font(titleFont.getName(), Font.BOLD, titleFont.getSize()));
  }
}
