package com.borland.jbuilder.node.xml;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Strings of the XML structure view, looked up by position through XMLResourceStrings.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
      "Errors",   // 0: folder holding parse errors
      "root"      // 1: root of the structure tree
    };
  }
}
