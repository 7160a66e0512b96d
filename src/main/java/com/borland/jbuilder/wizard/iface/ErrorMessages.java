/*
 * Looks up this package's error texts by number from its ResTable bundle, which is loaded once
 * when the class initialises.
 */
package com.borland.jbuilder.wizard.iface;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ErrorMessages {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.iface.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
