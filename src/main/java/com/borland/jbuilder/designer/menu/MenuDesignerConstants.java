/*
 * Holds fixed sizes for laying out menu items and separators, plus debug and trace switches that
 * are off.
 */
package com.borland.jbuilder.designer.menu;

public class MenuDesignerConstants {

  static final boolean debug = false;
  static final boolean trace = false;



  public static final int menuItemSeperatorHeight = 8;
  public static final int menuItemSpacing = 10;
  public static final int menuItemMargin = 2;
  public static final int menuItemWidth = 60;
  public static final int menuItemHeight = 20;

}
