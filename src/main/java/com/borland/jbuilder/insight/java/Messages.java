/*
 * Looks up texts by number in the ResTable bundle, loaded once when the class initializes. The
 * three lookup methods behave identically.
 */
package com.borland.jbuilder.insight.java;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Messages {
  /**
   * getBundle throws if no ResTable bundle is found, and the cast throws if the bundle is of
   * another type.
   */
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.insight.java.ResTable");

  static String get(int i) {
    return bundle.getString(i);
  }

  static String getMessage(int i) {
    return bundle.getString(i);
  }

  static String getString(int i) {
    return bundle.getString(i);
  }
}
