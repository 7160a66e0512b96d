/*
 * Gives this package's strings by index from its ResTable bundle, which is loaded once when the
 * class initializes.
 */
package com.borland.jbuilder.runtime;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.runtime.ResTable");

  static String lookupString(int i) {
    return bundle.getString(i);
  }
}
