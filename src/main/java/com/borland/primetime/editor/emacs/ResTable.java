/*
 * Supplies this package's message strings as a one-entry string-array resource bundle.
 */
package com.borland.primetime.editor.emacs;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
  public ResTable() {
    strings = new String[] {
        "Mark set",
    };
  }
}
