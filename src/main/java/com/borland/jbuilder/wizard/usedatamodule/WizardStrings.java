/*
 * Looks up this package's strings by number from its ResTable bundle, which is loaded once when
 * the class initialises.
 */
package com.borland.jbuilder.wizard.usedatamodule;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class WizardStrings {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("com.borland.jbuilder.wizard.usedatamodule.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
