/*
 * Looks up the core package's strings by number from its ResTable bundle, which is loaded once at
 * class initialisation.
 */
package com.borland.primetime;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ErrorMessages {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
