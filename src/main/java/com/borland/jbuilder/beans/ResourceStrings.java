/*
 * Looks up this package's UI strings by integer index in a string-array resource bundle loaded
 * once at class initialization; get and getString behave identically.
 */
package com.borland.jbuilder.beans;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.beans.ResTable");

  static String get(int i) {
    return bundle.getString(i);
  }

  static String getString(int i) {
    return bundle.getString(i);
  }
}
