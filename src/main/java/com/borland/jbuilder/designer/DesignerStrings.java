/*
 * Gives the designer's titles, labels and messages by number from one string-array resource
 * bundle, loaded once when the class is first used.
 */
package com.borland.jbuilder.designer;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class DesignerStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.designer.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
