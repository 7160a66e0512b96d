package com.borland.primetime.editor.emacs;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Messages of the Emacs keymap, by index into ResTable.
 */
class ErrorMessages {
  static final StringArrayResourceBundle resourceBundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle(
          "com.borland.primetime.editor.emacs.ResTable");

  static String getMessage(int key) {
    return resourceBundle.getString(key);
  }
}
