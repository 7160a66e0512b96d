/*
 * Looks up localized strings by integer index in the ResTable bundle, which is loaded once; both
 * accessors do the same lookup.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class JbMessages {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.cmt.jb.ResTable");

  static String getMessage(int i) {
    return bundle.getString(i);
  }

  static String getString(int i) {
    return bundle.getString(i);
  }
}
