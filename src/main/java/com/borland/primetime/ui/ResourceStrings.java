/*
 * Loads the package's string table once, when the class is initialized, and looks up its entries
 * by integer index.
 */
package com.borland.primetime.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.ui.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
