/*
 * Looks up this package's strings by number from its ResTable bundle, which is loaded once; get
 * and getString return the same string.
 */
package com.borland.jbuilder.wizard.servlet;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ServletStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.servlet.ResTable");

  static String get(int i) {
    return bundle.getString(i);
  }

  static String getString(int i) {
    return bundle.getString(i);
  }
}
