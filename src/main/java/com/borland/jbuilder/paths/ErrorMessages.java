package com.borland.jbuilder.paths;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up the path dialogs' messages by index in the same ResTable as PathStrings.
 */
class ErrorMessages {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.paths.ResTable");

  static String get(int index) {
    return bundle.getString(index);
  }
}
