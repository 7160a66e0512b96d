package com.borland.primetime.ui;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Paints labels with the renderer's font name when it sets unsafeName, keeping the current style
 * and size.
 */
class FontNameLabelUI extends BasicLabelUI {
  final FontNameCellRenderer renderer;
  public void paint(Graphics param1, JComponent param2) {
    if (renderer.unsafeName) {
      param1.setFont(new Font(renderer.fontName, param1.getFont().getStyle(), param1.getFont().getSize()));
    }
    super.paint(param1,param2);
  }
  FontNameLabelUI(final FontNameCellRenderer renderer) {
    super();
    this.renderer = renderer;
  }
}
