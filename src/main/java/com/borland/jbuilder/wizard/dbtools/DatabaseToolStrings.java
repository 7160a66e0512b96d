package com.borland.jbuilder.wizard.dbtools;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class DatabaseToolStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.dbtools.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
