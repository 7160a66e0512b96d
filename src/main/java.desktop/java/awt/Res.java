/*
 * Loads the java.awt.ResTable string bundle once, when the class loads, and returns its strings by
 * index.
 */
package java.awt;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Res {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("java.awt.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
