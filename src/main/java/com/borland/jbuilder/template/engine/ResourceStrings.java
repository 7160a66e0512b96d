/*
 * Loads the engine's string-array resource bundle once, as a static field, and looks its strings
 * up by integer index instead of by key.
 */
package com.borland.jbuilder.template.engine;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class ResourceStrings {
    static final StringArrayResourceBundle bundle =  (StringArrayResourceBundle)
                ResourceBundle.getBundle("com.borland.jbuilder.template.engine.ResTable");

    static String getString(int i) {
      return bundle.getString(i);
    }

}
