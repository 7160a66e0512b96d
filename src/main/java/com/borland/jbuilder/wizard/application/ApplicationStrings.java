/*
 * Looks up strings by index in the application wizard's ResTable bundle, loaded once when the
 * class is first used.
 */
package com.borland.jbuilder.wizard.application;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ApplicationStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.application.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
