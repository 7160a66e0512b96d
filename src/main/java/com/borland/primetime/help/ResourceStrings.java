/*
 * Hands out the help package's user-visible strings by their position in ResTable.
 */
package com.borland.primetime.help;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/* package */ class ResourceStrings {

  /**
   * The cast holds because ResTable extends StringArrayResourceBundle.
   */
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.help.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
