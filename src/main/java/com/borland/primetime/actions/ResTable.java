/*
 * Supplies the scroll actions' strings in two triples, left then right: short text, long text,
 * then a one-letter mnemonic.
 */
package com.borland.primetime.actions;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable
    extends StringArrayResourceBundle
{

  public ResTable()
  {
    strings = (new String[] {
      "Scroll left",
      "Scrolls the tabs to the left",
      "l",
      "Scroll right",
      "Scrolls the tabs to the right",
      "r"
    }
    );
  }

}
