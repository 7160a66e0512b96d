/*
 * Loads the javax.swing.ResTable string bundle once, when the class loads, and returns its strings
 * by index.
 */
package javax.swing;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class Res {
  final static StringArrayResourceBundle bundle = (StringArrayResourceBundle)ResourceBundle.getBundle("javax.swing.ResTable");

  static String getString(int i) {
    return bundle.getString(i);
  }
}
