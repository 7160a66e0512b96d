/*
 * Both getMessage and getString return the same index lookup in this package's ResTable bundle,
 * loaded once when the class initializes.
 */
package com.borland.jbuilder.wizard.app;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ErrorMessages {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.app.ResTable");

  static String getMessage(int i) {
    return bundle.getString(i);
  }

  static String getString(int i) {
    return bundle.getString(i);
  }
}
