/*
 * Looks up runtime-package strings by integer index in the ResTable bundle, which is loaded once
 * at class initialisation.
 */
package com.borland.primetime.runtime;

import com.borland.primetime.util.StringArrayResourceBundle;

import java.util.ResourceBundle;

class RuntimeStrings {
   static final StringArrayResourceBundle bundle = (StringArrayResourceBundle) ResourceBundle.getBundle("com.borland.primetime.runtime.ResTable");
   static String getMessage(int id) {
      return bundle.getString(id);
   }
}
