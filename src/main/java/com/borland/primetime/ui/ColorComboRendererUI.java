/*
 * Paints a ColorComboRenderer as a swatch: the parent's background (white when there is no parent)
 * fills the whole cell, the component's background fills it inset by 2 pixels, and a dark grey
 * frame is drawn around it.
 */
package com.borland.primetime.ui;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Paints the renderer as a swatch of its background colour with a dark frame.
 */
class ColorComboRendererUI extends BasicLabelUI {
  final ColorComboRenderer renderer;

  ColorComboRendererUI(ColorComboRenderer renderer) {
    this.renderer = renderer;
  }

  public void paint(Graphics g, JComponent c) {
    int w = c.getWidth();
    int h = c.getHeight();
    Color color = c.getBackground();
    g.setColor(c.getParent() != null ? c.getParent().getBackground() : Color.white);
    g.fillRect(0, 0, w, h);
    if (color != null) {
      g.setColor(color);
      g.fillRect(2, 2, w - 4, h - 4);
    }
    g.setColor(Color.darkGray);
    // drawRect covers one pixel more than its width, so w - 5 frames exactly the filled area; for
    // w = 20 both span x = 2 to 17.
    g.drawRect(2, 2, w - 5, h - 5);
  }
}
