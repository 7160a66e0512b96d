/*
 * Loads the ResTable bundle once, when the class is initialised, and looks up strings by integer
 * id through it.
 */
package com.borland.jbuilder.wizard.rename;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings
{
  /**
   * If the bundle found is not a StringArrayResourceBundle, this cast throws ClassCastException
   * and class initialisation fails.
   */
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)
  ResourceBundle.getBundle("com.borland.jbuilder.wizard.rename.ResTable");

  static String getString(int id)
  {
    return bundle.getString(id);
  }

}
