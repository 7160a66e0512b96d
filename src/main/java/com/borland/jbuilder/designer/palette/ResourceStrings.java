/*
 * Loads the palette package's ResTable bundle once, as a StringArrayResourceBundle, and returns
 * its strings by integer index.
 */
package com.borland.jbuilder.designer.palette;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.designer.palette.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
