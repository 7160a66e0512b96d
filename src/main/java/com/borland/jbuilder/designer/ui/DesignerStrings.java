/*
 * Looks up the designer's UI text by number in the ResTable bundle, which is loaded once when the
 * class initializes; get and getString return the same string.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class DesignerStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.designer.ui.ResTable");

  static String get(int i) {
    return bundle.getString(i);
  }

  static String getString(int i) {
    return bundle.getString(i);
  }
}
