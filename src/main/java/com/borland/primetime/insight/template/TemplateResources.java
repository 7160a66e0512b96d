/*
 * Loads the package's string table once, when the class initializes, and looks up strings in it by
 * integer index.
 */
package com.borland.primetime.insight.template;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class TemplateResources {
  /**
   * The cast throws ClassCastException if the bundle found is not a StringArrayResourceBundle.
   */
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.insight.template.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }
}
