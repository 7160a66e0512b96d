/*
 * Looks up this package's error texts by number from its ResTable bundle, which is loaded once
 * when the class initialises.
 */
package com.borland.jbuilder.wizard.project;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ErrorMessages {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.project.ResTable");

  static String get(int i) {
    return bundle.getString(i);
  }
}
