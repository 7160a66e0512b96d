/*
 * Looks up this package's error strings by index in the ResTable string-array bundle, which is
 * loaded once when the class initializes.
 */
package com.borland.jbuilder.dmm.dataset;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ErrorMessages {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.dmm.dataset.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
