package com.borland.jbuilder.template.engine;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Strings of the template engine, looked up by position through ResourceStrings.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
      "", "", "", "", "", "", "", "", "", "",   // 0-9: not read
      "", "", "", "", "", "", "", "", "", "",   // 10-19: not read
      "", "", "", "", "",                       // 20-24: not read
      "This file was changed since it was generated. Overwrite it with the generated file?", // 25
      "Overwrite {0}"                           // 26
    };
  }
}
