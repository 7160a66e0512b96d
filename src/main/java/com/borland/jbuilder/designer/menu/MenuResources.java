/*
 * Gives the menu designer's code its strings by index, read from the ResTable bundle that is
 * loaded once, when this class is first used.
 */
package com.borland.jbuilder.designer.menu;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * The menu designer's strings (menu/ResTable).
 */
class MenuResources {
  /**
   * The cast holds only because the bundle named here is a StringArrayResourceBundle subclass.
   */
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.designer.menu.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
