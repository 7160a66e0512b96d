/*
 * Loads the ResTable bundle once, when the class is first used, and returns its texts by position.
 */
package com.borland.jbuilder.designer.dm;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * The data module designer's texts (ResTable), by index.
 */
class NameGenerator {
  static final StringArrayResourceBundle bundle =
    (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.designer.dm.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }
}
