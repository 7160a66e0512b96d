/*
 * Highlight painter that draws nothing, so a highlight using it marks a range invisibly.
 */
package com.borland.primetime.editor;

import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

class NoOpHighlightPainter implements Highlighter.HighlightPainter {
  NoOpHighlightPainter() {}

  public void paint(Graphics g, int p0, int p1, Shape bounds,
      JTextComponent c) {}
}
