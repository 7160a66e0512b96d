package com.borland.jbuilder.node.java;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up this package's strings by index in ResTable.
 */
class ResourceStrings {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.node.java.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }
}
