/*
 * Looks up this package's error messages by number in ResTable; getMessage(0) gives the one
 * message that table holds.
 */
package com.borland.jbuilder.cmt;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ErrorMessages {
  /**
   * Loaded once when the class is initialized; the cast throws ClassCastException if the bundle is
   * of another type.
   */
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.cmt.ResTable");

  static String getMessage(int i) {
    return bundle.getString(i);
  }
}
