package com.borland.jbuilder.jot.cls;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * The messages of the class reader, by their index in the ResTable of this package.
 */
class MessageLookup {

  private static StringArrayResourceBundle bundle;

  static String getMessage(int index) {
    if (bundle == null)
      bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.jot.cls.ResTable");
    return bundle.getString(index);
  }

  static String getMessage(int index, Object arg1, Object arg2) {
    return MessageFormat.format(getMessage(index), new Object[] {arg1, arg2});
  }
}
