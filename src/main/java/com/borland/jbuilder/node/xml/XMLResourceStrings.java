package com.borland.jbuilder.node.xml;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up this package's strings by index in ResTable.
 */
class XMLResourceStrings {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.node.xml.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }
}
