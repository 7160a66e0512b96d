/*
 * Supplies this package's English strings as one array. The order of entries matters to any code
 * that picks them by index.
 */
package com.borland.jbuilder.node.idl;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
        "Errors", "Structure View Properties", "IDL Structure", "Includes",
        "Parse delay", "{0} ms", "Properties...",
        "Separate types / operations / attributes",
        "Sort alphabetically", "Structure Order"};
  }

}
