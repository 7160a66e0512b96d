/*
 * Loads the package's string table once and hands out its strings by number.
 */
package com.borland.primetime.actions;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Res {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.actions.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
