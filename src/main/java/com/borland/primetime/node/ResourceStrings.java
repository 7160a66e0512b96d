package com.borland.primetime.node;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up this package's strings by index in ResTable.
 */
class ResourceStrings {
  private static StringArrayResourceBundle table;

  static String getString(int id) {
    if (table == null) {
      table = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.node.ResTable");
    }
    return table.getString(id);
  }
}
