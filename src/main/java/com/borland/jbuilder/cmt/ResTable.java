/*
 * The cmt package's message table, with a single entry at index 0 whose {0} is a placeholder for a
 * name.
 */
package com.borland.jbuilder.cmt;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
      "Cannot find a source or class file for {0}"
    };
  }
}
