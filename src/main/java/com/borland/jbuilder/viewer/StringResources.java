package com.borland.jbuilder.viewer;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up this package's strings by index in ResTable, the same table as ResourceStrings.
 */
class StringResources {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.viewer.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }
}
