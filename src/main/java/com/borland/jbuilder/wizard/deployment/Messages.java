package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Messages {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.deployment.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
