/*
 * Loads the gutter strip image once, when the class is initialized, and derives the gutter icons
 * from it. There are ten bookmark icons and eight debugger-marker icons, each made from the shared
 * image with the same size argument, 16, and its own index, 0 through 17. All icons share the one
 * loaded image, and the static block must load it before any icon is built.
 */
package com.borland.primetime.ide;

import com.borland.primetime.ui.ImageListIcon;
import com.borland.primetime.util.ImageLoader;

import java.awt.Image;

/**
 * Icons cut from the gutter image strip.
 */
public class GutterIcons {
  /**
   * Class object used to resolve the image resource, cached after the first lookup.
   */
  static Class guttersClass;

  public static final ImageListIcon ICON_BOOKMARK0;
  public static final ImageListIcon ICON_BOOKMARK1;
  public static final ImageListIcon ICON_BOOKMARK2;
  public static final ImageListIcon ICON_BOOKMARK3;
  public static final ImageListIcon ICON_BOOKMARK4;
  public static final ImageListIcon ICON_BOOKMARK5;
  public static final ImageListIcon ICON_BOOKMARK6;
  public static final ImageListIcon ICON_BOOKMARK7;
  public static final ImageListIcon ICON_BOOKMARK8;
  public static final ImageListIcon ICON_BOOKMARK9;

  public static final ImageListIcon ICON_BREAKPOINT;
  public static final ImageListIcon ICON_BREAKPOINTX;
  public static final ImageListIcon ICON_BREAKPOINTCHECK;
  public static final ImageListIcon ICON_EXECPOINT;
  public static final ImageListIcon ICON_EXECLINE;
  public static final ImageListIcon ICON_EXECBPCHECK;
  public static final ImageListIcon ICON_EXECDBPDISABLED;
  public static final ImageListIcon ICON_BREAKPOINTDISABLED;

  /**
   * Public and not final, but it is read only once, when the icons below are built; assigning it
   * later does not change them.
   */
  public static Image IMAGE_GUTTER;

  static {
    // Must come first in the static block, since every icon below reads IMAGE_GUTTER.
    IMAGE_GUTTER = ImageLoader.loadFromResource("image/gutter16.gif",
                                                guttersClass == null ? guttersClass = classForName("com.borland.primetime.ide.GutterIcons") : guttersClass);

    // Bookmark icons use indexes 0 to 9, so each bookmark's digit equals its index in the strip.
    ICON_BOOKMARK0 = new ImageListIcon(IMAGE_GUTTER, 16, 0);
    ICON_BOOKMARK1 = new ImageListIcon(IMAGE_GUTTER, 16, 1);
    ICON_BOOKMARK2 = new ImageListIcon(IMAGE_GUTTER, 16, 2);
    ICON_BOOKMARK3 = new ImageListIcon(IMAGE_GUTTER, 16, 3);
    ICON_BOOKMARK4 = new ImageListIcon(IMAGE_GUTTER, 16, 4);
    ICON_BOOKMARK5 = new ImageListIcon(IMAGE_GUTTER, 16, 5);
    ICON_BOOKMARK6 = new ImageListIcon(IMAGE_GUTTER, 16, 6);
    ICON_BOOKMARK7 = new ImageListIcon(IMAGE_GUTTER, 16, 7);
    ICON_BOOKMARK8 = new ImageListIcon(IMAGE_GUTTER, 16, 8);
    ICON_BOOKMARK9 = new ImageListIcon(IMAGE_GUTTER, 16, 9);

    // Debugger markers continue the strip at indexes 10 to 17, in declaration order.
    ICON_BREAKPOINT = new ImageListIcon(IMAGE_GUTTER, 16, 10);
    ICON_BREAKPOINTX = new ImageListIcon(IMAGE_GUTTER, 16, 11);
    ICON_BREAKPOINTCHECK = new ImageListIcon(IMAGE_GUTTER, 16, 12);
    ICON_EXECPOINT = new ImageListIcon(IMAGE_GUTTER, 16, 13);
    ICON_EXECLINE = new ImageListIcon(IMAGE_GUTTER, 16, 14);
    ICON_EXECBPCHECK = new ImageListIcon(IMAGE_GUTTER, 16, 15);
    ICON_EXECDBPDISABLED = new ImageListIcon(IMAGE_GUTTER, 16, 16);
    ICON_BREAKPOINTDISABLED = new ImageListIcon(IMAGE_GUTTER, 16, 17);
  }

  /**
   * Static initializers cannot throw checked exceptions, so a missing class is rethrown as
   * NoClassDefFoundError.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException x) {
      throw new NoClassDefFoundError(x.getMessage());
    }
  }

}
