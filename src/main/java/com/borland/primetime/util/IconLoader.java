package com.borland.primetime.util;

import java.awt.Image;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * IconLoader converts images to icons and also keeps a cache of the icons
 * around to avoid expensive icon generation.
 *
 */
public class IconLoader implements Serializable {
  /**
   * Each cache starts with a limit of 48 and is keyed by the source Image passed in, not by the
   * generated icon.
   */
  static IconCache rolloverIcons;
  static IconCache disabledIcons;
  static IconCache imageIcons = new IconCache(48);

  static {
    disabledIcons = new IconCache(48);
    rolloverIcons = new IconCache(48);
  }

  /**
   * Retrieves a rollover icon based on a given image. The image is expected
   * to have an alpha aura around it.
   * The resultant icon is cached, so you do not have to cache it yourself.
   * @param source the image to apply the rollover to. If null, null is returned.
   * @return a rollover icon of the source image
   */
  public static Icon getRolloverIcon(Image source) {
    if (source == null) {
      return null;
    }
    // This icon is cached on top of the rollover image that ImageLoader caches itself, so
    // shrinking one cache does not clear the other.
    Icon icon = rolloverIcons.getIcon(source);
    if (icon != null) {
      return icon;
    }
    Image rollover = ImageLoader.getRolloverImage(source, null);
    icon = new ImageIcon(rollover);
    // Lookup and insert are separate steps, so two first calls for the same image may each build
    // an icon.
    rolloverIcons.putIcon(source, icon);
    return icon;
  }

  /**
   * Retrieves a disabled icon for a given image. This version uses
   * GrayFilter to simply create a gray version of the image.
   * The resultant icon is cached, so you do not have to cache it yourself.
   * @param source the image to convert to a disabled icon. If null, null is returned.
   * @return a disabled icon.
   * @see javax.swing.GrayFilter#createDisabledImage
   */
  public static Icon getDisabledIcon(Image source) {
    if (source == null) {
      return null;
    }
    Icon icon = disabledIcons.getIcon(source);
    if (icon != null) {
      return icon;
    }
    Image disabled = ImageLoader.getDisabledImage(source, null);
    icon = new ImageIcon(disabled);
    disabledIcons.putIcon(source, icon);
    return icon;
  }

  /**
   * Retrieves the icon representation of an image. If the icon is already
   * cached from a previous call, the cached icon is returned.
   * @param source the image that you want to convert to an icon. If null, null is returned.
   * @return an icon version of the image.
   */
  public static Icon getImageIcon(Image source) {
    if (source == null) {
      return null;
    }
    Icon icon = imageIcons.getIcon(source);
    if (icon != null) {
      return icon;
    }
    // ImageIcon loads the image as it is constructed, so the first call for an image can block.
    icon = new ImageIcon(source);
    imageIcons.putIcon(source, icon);
    return icon;
  }

  /**
   * Retrieves the icon representation of the image who's location is given
   * in resource. If the icon is already cached from a previous call, the
   * cached icon is returned.
   * @param resource the location of a resource image
   * @param cl the class that has the resource. Usually this is classname.class
   * @see ImageLoader#loadFromResource
   */
  public static Icon getImageIcon(String resource, Class cl) {
    // A missing resource or a failed load yields null, which getImageIcon passes back. Because
    // ImageLoader caches resource images by URL, repeated calls reach the same Image and so the
    // same cached icon.
    Image image = ImageLoader.loadFromResource(resource, null, cl);
    return getImageIcon(image);
  }

  /**
   * Gets the limit for the number of cached rollover icons.
   * @return the limit for the rollover icon cache.
   * @see #setRolloverIconCacheLimit
   */
  public static int getRolloverIconCacheLimit() {
    return rolloverIcons.getMaxSize();
  }

  /**
   * Sets the limit for the number of cached rollover icons.
   * @param sz the new limit for the rollover icon cache.
   */
  public static void setRolloverIconCacheLimit(int sz) {
    rolloverIcons.setMaxSize(sz);
  }

  /**
   * Gets the limit for the number of cached disabled icons.
   * @return the limit for the disabled icon cache.
   * @see #setDisabledIconCacheLimit
   */
  public static int getDisabledIconCacheLimit() {
    return disabledIcons.getMaxSize();
  }

  /**
   * Sets the limit for the number of cached disabled icons.
   * @param sz the new limit for the disabled icon cache.
   */
  public static void setDisabledIconCacheLimit(int sz) {
    disabledIcons.setMaxSize(sz);
  }

  /**
   * Gets the limit for the number of cached icons.
   * @return the limit for the icon cache.
   * @see #setImageIconCacheLimit
   */
  public static int getImageIconCacheLimit() {
    return imageIcons.getMaxSize();
  }

  /**
   * Sets the limit for the number of cached icons.
   * @param sz the new limit for the icon load cache.
   */
  public static void setImageIconCacheLimit(int sz) {
    imageIcons.setMaxSize(sz);
  }
}
