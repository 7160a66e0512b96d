/*
 * Looks up this package's localized strings by integer index in one bundle, loaded once when the
 * class initializes.
 */
package com.borland.primetime.ide;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/* package */ class ResourceStrings {

  static final StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.ide.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
