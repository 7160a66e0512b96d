package com.borland.jbuilder.info;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up the licensing strings by index in ResTable.
 */
class ErrorMessages {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.info.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }
}
