/*
 * Label UI that, when the renderer's unsafeName flag is set, paints with a font built from the
 * renderer's fontName. That font keeps the current style and size.
 */
package com.borland.primetime.ui;

import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class FontNameLabelUI extends BasicLabelUI {
  final FontNameCellRenderer renderer;
  public void paint(Graphics g, JComponent component) {
    if (renderer.unsafeName) {
      g.setFont(new Font(renderer.fontName, g.getFont().getStyle(), g.getFont().getSize()));
    }
    super.paint(g,component);
  }
  FontNameLabelUI(final FontNameCellRenderer renderer) {
    super();
    this.renderer = renderer;
  }
}
