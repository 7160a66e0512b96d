package com.borland.jbuilder.wizard.datamodeler.linkagedlg;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class LinkageStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.datamodeler.linkagedlg.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
