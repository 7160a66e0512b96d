/*
 * Loads the tree package's ResTable bundle once and looks strings up by integer index; get and
 * getMessage return the same entry.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ErrorMessages {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.designer.tree.ResTable");

  static String get(int i) {
    return bundle.getString(i);
  }

  static String getMessage(int i) {
    return bundle.getString(i);
  }
}
