/*
 * Looks up this package's strings by number from its ResTable bundle, which is loaded once when
 * the class initialises.
 */
package com.borland.jbuilder.wizard.jsp;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Messages {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.jsp.ResTable");

  static String get(int i) {
    return bundle.getString(i);
  }
}
