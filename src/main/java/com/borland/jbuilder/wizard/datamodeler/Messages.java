/*
 * Looks up numbered texts for the data modeler from the ResTable bundle; the four methods are
 * interchangeable, each returning bundle.getString for the index.
 */
package com.borland.jbuilder.wizard.datamodeler;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Messages {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.datamodeler.ResTable");

  static String get(int i) {
    return bundle.getString(i);
  }

  static String getMessage(int i) {
    return bundle.getString(i);
  }

  static String getString(int i) {
    return bundle.getString(i);
  }

  static String text(int i) {
    return bundle.getString(i);
  }
}
