/*
 * Paints a PropertyValueRenderer's value cell inside its insets. A paintable property editor draws
 * the state's current value; otherwise the label text is drawn centred vertically. The indented
 * flag moves the content right by one pixel for an editor and by two for text.
 */
package com.borland.jbuilder.designer.inspector;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyEditor;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicLabelUI;

class PropertyValueRendererUI extends BasicLabelUI {
  final PropertyValueRenderer renderer;
  PropertyValueRendererUI(PropertyValueRenderer renderer1) {
    renderer = renderer1;
  }
  public void paint(Graphics graphics, JComponent jcomponent) {
    PropertyEditor propertyeditor = null;
    if (renderer.propertyState != null) {
      // With no property state there is no editor, so the text path is used.
      propertyeditor = renderer.propertyState.getProperty().getEditor();
    }
    String text = renderer.getText();
    Rectangle rectangle = new Rectangle();
    Insets insets = new Insets(0, 0, 0, 0);
    jcomponent.getInsets(insets);
    rectangle.x = insets.left;
    rectangle.y = insets.top;
    rectangle.width = jcomponent.getWidth() - (insets.left + insets.right);
    rectangle.height = jcomponent.getHeight() - (insets.top + insets.bottom);
    graphics.setFont(renderer.getFont());
    graphics.setColor(renderer.getForeground());
    if (propertyeditor != null && propertyeditor.isPaintable()) {
      if (renderer.indented) {
        rectangle.x++;
      }
      // The editor is given the state's value, not the label text, before it paints.
      propertyeditor.setValue(renderer.propertyState.getValue());
      propertyeditor.paintValue(graphics, rectangle);
    }
    else {
      FontMetrics fontmetrics = graphics.getFontMetrics(graphics.getFont());
      int i = fontmetrics.getAscent() + fontmetrics.getDescent();
      int j;
      // When the font fits, the baseline is the ascent plus half the spare height. With y 0,
      // height 20, ascent 12, descent 4, it is 12 + 2 = 14.
      if (i <= rectangle.height) {
        j = rectangle.y + fontmetrics.getAscent() + (rectangle.height - i) / 2;
      }
      else {
        // A font taller than the area sits on the bottom pixel row of the area.
        j = (rectangle.y + rectangle.height) - 1;
      }
      if (renderer.indented) {
        rectangle.x += 2;
      }
      // The renderer's left inset is added on top of rectangle.x, which already includes the
      // component's left inset.
      graphics.drawString(text, rectangle.x + renderer.getInsets().left, j);
    }
  }
}
