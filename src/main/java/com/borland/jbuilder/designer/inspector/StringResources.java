/*
 * Looks up the inspector's strings by index in the ResTable bundle. The bundle is loaded once,
 * when the class is first used; get and getString return the same string.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class StringResources {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.designer.inspector.ResTable");

  static String get(int i) {
    return bundle.getString(i);
  }

  static String getString(int i) {
    return bundle.getString(i);
  }
}
