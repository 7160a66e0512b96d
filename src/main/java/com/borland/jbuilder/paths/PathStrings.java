package com.borland.jbuilder.paths;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up the path system strings by index in ResTable.
 */
class PathStrings {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.paths.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }

  static String lookupString(int index) {
    return bundle.getString(index);
  }
}
