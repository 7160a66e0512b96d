/*
 * Loads the editor's string table once, when the class is initialized, and looks strings up by
 * integer key.
 */
package com.borland.primetime.editor;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class EditorResources {
  static final StringArrayResourceBundle resourceBundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle(
          "com.borland.primetime.editor.ResTable");

  static String getResourceString(int key) {
    return resourceBundle.getString(key);
  }
}
