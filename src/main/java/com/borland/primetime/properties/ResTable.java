/*
 * Supplies the properties package's user-interface strings as a fixed array whose positions serve
 * as lookup keys.
 */
package com.borland.primetime.properties;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
   public ResTable() {
      // Callers fetch entries by index, so reordering or inserting entries shifts every later key;
      // the array size must match the highest index plus one.
      strings = new String[13];
      strings[0] = "Cancel";
      strings[1] = "Edit IDE options";
      strings[2] = "IDE options...";
      strings[3] = "IDE Options";
      strings[4] = "Help";
      strings[5] = "h";
      strings[6] = "Properties for Selected Nodes";
      strings[7] = "Properties for ''{0}''";
      strings[8] = "OK";
      strings[9] = "Properties...";
      strings[10] = "Reset";
      strings[11] = "r";
      strings[12] = "Validation Error";
   }
}
