/*
 * Loads the string table once during class initialization and returns entries by position through
 * the bundle's index lookup.
 */
package com.borland.primetime.printer;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings
{

  static final StringArrayResourceBundle resourceBundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.primetime.printer.ResTable");

  static String getResourceString(int index)
  {
  return resourceBundle.getString(index);
  }

}
