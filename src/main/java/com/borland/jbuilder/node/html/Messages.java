package com.borland.jbuilder.node.html;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Looks up the HTML structure messages by index in ResTable; both names read the same table.
 */
class Messages {
  static final StringArrayResourceBundle bundle =
      (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.node.html.ResTable");

  static String getString(int index) {
    return bundle.getString(index);
  }

  static String getMessage(int index) {
    return bundle.getString(index);
  }
}
