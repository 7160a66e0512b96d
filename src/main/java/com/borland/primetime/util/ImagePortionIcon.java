/*
 * Paints a rectangular region of a larger image as a Swing icon. The constructor records the
 * source image and the region's corner and size, and paintIcon copies that region unscaled to the
 * given position.
 */
package com.borland.primetime.util;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

public class ImagePortionIcon implements Icon {
  int height;
  int width;
  int y;
  int x;
  Image image;

  public int getIconHeight() {
    return height;
  }

  public int getIconWidth() {
    return width;
  }

  public void paintIcon(Component c, Graphics g, int px, int py) {
    // The first four coordinates are the destination rectangle and the next four the source
    // rectangle, so both span width by height.
    g.drawImage(image, px, py, px + width, py + height, x, y, x + width, y + height, c);
  }

  public ImagePortionIcon(Image image,int x1, int y1, int width1, int height1) {
    this.image = image;
    x = x1;
    y = y1;
    width = width1;
    height = height1;
  }
}
