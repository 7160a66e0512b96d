/*
 * Looks up this package's strings by number from its ResTable bundle, which is loaded once when
 * the class initialises.
 */
package com.borland.jbuilder.wizard.sampleidl;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.sampleidl.ResTable");

  static String get(int i) {
    return bundle.getString(i);
  }
}
