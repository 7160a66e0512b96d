package com.borland.jbuilder;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

/**
 * Accessor methods for the JBuilder portion of the message string table.
 */

class ResStrings {
  static final StringArrayResourceBundle bundle;
  static {
      // The bundle is loaded once, at class initialization. A missing bundle, or a bundle of
      // another type, makes this class unusable.
      bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.ResTable");
  };

  static String getString(int index){
    return bundle.getString(index);
  }
}
