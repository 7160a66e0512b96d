package com.borland.primetime.runtime;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * RuntimeStrings.getMessage reads these by index, so entries must keep their positions.
 */
public class ResTable extends StringArrayResourceBundle {
   /**
    *  ResTable is the ResourceBundle class that stores string constants for the com.borland.primetime.runtime package
    *
    */
   public ResTable() {
      strings = new String[8];
      strings[0] = "Compile before debugging";
      strings[1] = "Compile before running";
      strings[2] = "<Default>";
      strings[3] = "Default runtime configuration";
      strings[4] = "Untitled Runtime Configuration";
      strings[5] = "Run";
      strings[6] = "Runtime Properties";
      strings[7] = "Configuration name:";
   }
}
