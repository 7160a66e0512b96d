/*
 * Overlay that draws a string once into a transparent image in a 100-point Dialog font, then moves
 * it by a fixed random velocity each animation step while fading it out. Alpha drops by 10 per
 * step and the overlay removes itself from the host once alpha reaches zero, so starting at 255 it
 * lasts 26 steps (255 minus 260 gives -5). Clicking inside the text reverses its direction.
 */
package com.borland.jbuilder;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.RectangularShape;
import java.awt.image.BufferedImage;

class BouncingText implements Overlay {
  private BufferedImage img;
  private int[] pixels;
  private int width, height, alpha = 255;
  private int x, y, dx, dy;
  private static Font FONT = new Font("Dialog", Font.PLAIN, 100);

  public boolean animate(OverlayHost host) {
    x += dx; y += dy;
    if ((alpha -= 10) <= 0) {
      host.removeOverlay(this);
      alpha = 0;
    }
    return true;
  }

  public void paint(Graphics g) {
    final int len = pixels.length;
    // Every pixel that is not fully transparent gets its alpha replaced by the current level with
    // its RGB kept, e.g. alpha 155 puts 0x9B in the top byte.
    int a = alpha << 24;
    for (int i = 0; i < len; i++)
      if ((pixels[i] & 0xFF000000) != 0)
        pixels[i] = (pixels[i] & 0x00FFFFFF) | a;
    img.getRaster().setDataElements(0, 0, width, height, pixels);
    g.drawImage(img, x, y, null);
  }

  public void mousePressed(MouseEvent e) {
    int mx = e.getX() - x, my = e.getY() - y;
    // Coordinates are made relative to the image corner, and the strict comparisons leave the
    // outermost row and column unclickable.
    if (mx > 0 && mx < width && my > 0 && my < height) {
      e.consume();
      dx = -dx;
      dy = -dy;
    }
  }

  public BouncingText(String text, Color color, Rectangle bounds) {
    FontRenderContext frc = new FontRenderContext(null, false, false);
    RectangularShape bbox = FONT.getStringBounds(text, frc);
    width = (int) bbox.getWidth();
    height = (int) bbox.getHeight();
    img = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    g.setFont(FONT);
    g.setColor(color);
    // Drawing at the negated bounds origin puts the top-left of the text's bounds at the image
    // corner, since the baseline makes getY negative.
    g.drawString(text, (int) -bbox.getX(), (int) -bbox.getY());
    pixels = (int[]) img.getRaster().getDataElements(0, 0, width, height, null);
    // The random start keeps the image inside bounds when the text is smaller than them; dx and dy
    // each fall in -5 to 4 and may be zero.
    x = (int) (Math.random() * (bounds.getWidth() - width));
    y = (int) (Math.random() * (bounds.getHeight() - height));
    dx = (int) (Math.random() * 10) - 5;
    dy = (int) (Math.random() * 10) - 5;
  }
}
