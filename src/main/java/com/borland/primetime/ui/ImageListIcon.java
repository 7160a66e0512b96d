package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

/**
 * Icon that paints one square cell of a horizontal image strip.
 */
public class ImageListIcon implements Icon {

  int offset, index, size;
  Image image;

  public int getOffset() {
    return offset;
  }

  public int getIndex() {
    return index;
  }

  public Image getImage() {
    return image;
  }

  public int getIconHeight() {
    return size;
  }

  public int getIconWidth() {
    return size;
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // With no image nothing is painted, but the icon still reports size by size.
    if (image != null) {
      // (dest upper left.x,.y  dest lower right.x, y, src upper left.x, y, src lower right.x, y
      g.drawImage(image, x, y, x+size, y+size, offset, 0, offset+size, size, c);
    }
  }

  public ImageListIcon(final Image image, final int size, final int index) {
    this.image = image;
    this.size = size;
    this.index = index;
    // Cells are square and laid out left to right in one row; with size 16 and index 3 the cell
    // starts at x = 48.
    this.offset = size * index;
  }

}
