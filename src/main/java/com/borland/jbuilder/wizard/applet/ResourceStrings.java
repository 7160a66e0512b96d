/*
 * Returns strings by index from the applet wizard's ResTable bundle, which the static field loads
 * and casts once at class initialization.
 */
package com.borland.jbuilder.wizard.applet;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.applet.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
