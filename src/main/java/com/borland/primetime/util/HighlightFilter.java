package com.borland.primetime.util;

import java.awt.Color;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

/**
 * A filter that highlights an image with a given color.
 *
 */
public class HighlightFilter extends RGBImageFilter {
   private Color highlightColor = SystemColor.textHighlight;

   /**
    * Creates a new HighlightFilter with the given color.
    * @param color a non-null color.
    */
   public HighlightFilter(Color color) {
      this.highlightColor = color;
      // filterRGB ignores x and y, so indexed images can be filtered through their palette; the
      // no-argument constructor leaves this off.
      canFilterIndexColorModel = true;
   }

   /**
    * Creates a new HighlightFilter with a default highlight color.
    */
   public HighlightFilter() {
      super();
   }

   public int filterRGB(int x, int y, int rgb) {
      // Only fully opaque pixels are tinted; partly or fully transparent ones are returned
      // unchanged.
      if ((rgb & ~0x00FFFFFF) != 0xFF000000) {
         return rgb;
      }
      // OR only sets bits, so channels never darken: 0xFF102030 with 0xFF00B200 gives 0xFF10B230.
      return 0xFF000000 | rgb | highlightColor.getRGB();
   }

   public static Image createHighlightImage(Image image) {
      HighlightFilter flt = new HighlightFilter(Color.green.darker());
      FilteredImageSource is = new FilteredImageSource(image.getSource(), flt);
      return  Toolkit.getDefaultToolkit().createImage(is);
   }
}
