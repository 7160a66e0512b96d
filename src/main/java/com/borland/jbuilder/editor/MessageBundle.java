/*
 * Loads the ResTable string-array bundle once, at class initialization, and returns its entries by
 * integer index.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Strings of this package, by index into ResTable.
 */
class MessageBundle {
  /**
   * The cast fails at class initialization if the bundle is not a StringArrayResourceBundle.
   */
  static final StringArrayResourceBundle resourceBundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.jbuilder.editor.ResTable");

  static String getString(int key) {
    return resourceBundle.getString(key);
  }
}
