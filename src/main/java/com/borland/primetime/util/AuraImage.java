package com.borland.primetime.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;

/**
 * The rollover ("glow") version of an icon image: a soft light aura is laid around the opaque
 * pixels of the source, and the source is drawn over it.
 */
public class AuraImage {
  private static final int AURA_RGB = 0xffffc0;
  private static final int AURA_ALPHA = 160;

  private Image source;

  public AuraImage(Image source) {
    this.source = source;
  }

  public Image getBlendedImage() {
    ImageIcon icon = new ImageIcon(source);
    int w = icon.getIconWidth();
    int h = icon.getIconHeight();
    if (w <= 0 || h <= 0) {
      return source;
    }
    BufferedImage src = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    src.getGraphics().drawImage(icon.getImage(), 0, 0, null);
    BufferedImage result = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    // The aura's strength at a pixel is the strongest alpha among its neighbours.
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        int alpha = 0;
        for (int dy = -1; dy <= 1; dy++) {
          for (int dx = -1; dx <= 1; dx++) {
            int nx = x + dx;
            int ny = y + dy;
            if (nx >= 0 && ny >= 0 && nx < w && ny < h) {
              alpha = Math.max(alpha, src.getRGB(nx, ny) >>> 24);
            }
          }
        }
        result.setRGB(x, y, ((alpha * AURA_ALPHA / 255) << 24) | AURA_RGB);
      }
    }
    result.getGraphics().drawImage(src, 0, 0, null);
    return result;
  }
}
