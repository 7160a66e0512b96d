/*
 * Gives this package's messages by number, from a StringArrayResourceBundle loaded once when the
 * class is first used.
 */
package com.borland.primetime.info;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.info.ResTable");

  static String get(int i) {
    return bundle.getString(i);
  }
}
