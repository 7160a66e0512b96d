package com.borland.primetime.build;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * The strings of the build package, read by position from ResTable.
 */
class ErrorMessages {
  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.build.ResTable");

  static String getResourceString(int index) {
    return bundle.getString(index);
  }
}
