package com.borland.primetime.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

/**
 * A simple image filter to covert from other color space to bright color
 */
public class BrightFilter extends RGBImageFilter {
  // class variables
  /** the factor by which color components are divided */
  private double factor=0.7;

  // implementation of the image filter:

  /**
   * Filter the RGB color pixels to scale bright tone color.
   * Only fully opaque pixels are changed.
   * The color range is [0..255]
   * @see RGBImageFilter
   */
  public int filterRGB(int x, int y, int rgb) {
    // Any transparency leaves a pixel unchanged. Opaque channels are multiplied by 1/factor and
    // capped at 255: with 0.7, 100 becomes 142 and 200 becomes 255.
    if ((rgb&0xff000000) !=0xff000000) {
    	return rgb;
    	}
    else
      return Math.min((int)(((rgb>>16)&0xff)*(1/factor)),255)<<16|
           Math.min((int)(((rgb>>8)&0xff)*(1/factor)),255)<<8|
           Math.min((int)(((rgb>>0)&0xff)*(1/factor)),255)|
           0xff000000;
 }

  // constructors:

  /**
   * Construct with the given brightness factor.
   */
  public BrightFilter(double factor) {
  	// Factors below 1 brighten and above 1 darken.
  	this.factor=factor;
    // The no-argument constructor leaves this false, filtering index-color images pixel by pixel.
    canFilterIndexColorModel=true;
  }

  /**
   * Construct.
   */
  public BrightFilter() {
  }
  
  /**
   * Create the bright scaled image based on the given image
   * @param image The image to be scaled for brightly filter
   * @return The new image for brightly filter
   * @see BrightFilter
   * @see FilteredImageSource
   */
  public static Image createBrightImage(Image image){
  	 ImageProducer prod;
     // Uses the default factor 0.7.
     BrightFilter imfilter = new BrightFilter();
     prod = new FilteredImageSource(image.getSource(), imfilter);
     return Toolkit.getDefaultToolkit().createImage(prod);
  }
}
