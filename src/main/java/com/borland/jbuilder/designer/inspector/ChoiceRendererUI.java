/*
 * Paints a ChoiceRenderer cell. It fills the whole cell with the background colour, then either
 * lets a paintable property editor draw the value or draws the text centred vertically. The paint
 * area is the component minus its insets, narrowed by one pixel on each side.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class ChoiceRendererUI extends BasicLabelUI {
  final ChoiceRenderer renderer;
  ChoiceRendererUI(ChoiceRenderer renderer1) {
    renderer = renderer1;
  }
  public void paint(Graphics graphics, final JComponent jcomponent) {
    // This is a one-pixel horizontal margin: x moves right by c and width shrinks by 2c. A
    // 100-pixel cell with no insets therefore paints into x 1, width 98.
    int c = 1;
    String text = renderer.getText () ;
    Rectangle rectangle = new Rectangle();
    Insets insets = new Insets(0, 0, 0, 0);
    jcomponent.getInsets(insets);
    rectangle.x = insets.left+c;
    rectangle.y = insets.top;
    rectangle.width = jcomponent.getWidth() - (insets.left + insets.right)-c*2;
    rectangle.height = jcomponent.getHeight() - (insets.top + insets.bottom);
    Color color = renderer.getBackground();
    // Fill the background explicitly before painting the value
    if (color != null) {
      graphics.setColor (color);
      graphics.fillRect (0, 0, renderer.getWidth(), renderer.getHeight());
    }
    graphics.setColor(renderer.getForeground());
    graphics.setFont(renderer.getFont());
    if (renderer.propertyEditor != null && renderer.propertyEditor.isPaintable()) {
      try {
        // The cell text is loaded into the editor before painting. If parsing fails, the exception
        // is ignored and paintValue draws whatever value the editor held before.
        renderer.propertyEditor.setAsText(text);
      } catch (Exception e) {
      }
      renderer.propertyEditor.paintValue(graphics, rectangle);
    } else {
      FontMetrics fontmetrics = graphics.getFontMetrics(graphics.getFont());
      int i;
      int j = fontmetrics.getAscent() + fontmetrics.getDescent();
      // With y 0, height 20, ascent 12, descent 4, the baseline is 12 - 1 + 2 = 13.
      if (j <= rectangle.height) {
        i = rectangle.y + fontmetrics.getAscent() - 1 + (rectangle.height - j) / 2;
      }
      else {
        // When the font is taller than the area, the baseline is one pixel above the area's
        // height, counted from zero rather than from the top inset.
        i = rectangle.height - 1;
      }
      // The renderer's left inset is added again on top of the margin already in rectangle.x.
      graphics.drawString(text, rectangle.x + renderer.getInsets().left, i);
    }
  }
}
