package com.borland.primetime.vfs;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up this package's strings by index in ResTable.
 */
class VfsStrings {
  private static StringArrayResourceBundle table;

  static String get(int id) {
    if (table == null) {
      table = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.vfs.ResTable");
    }
    return table.getString(id);
  }
}
