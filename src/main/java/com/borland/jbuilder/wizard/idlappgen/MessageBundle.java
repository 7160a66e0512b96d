/*
 * Looks up this package's messages by number from its ResTable bundle, which is loaded once when
 * the class initialises.
 */
package com.borland.jbuilder.wizard.idlappgen;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class MessageBundle {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.idlappgen.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
