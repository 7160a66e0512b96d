/*
 * Resource bundle for the Java structure view, with its strings held as a fixed array by
 * StringArrayResourceBundle. Two entries are format patterns whose {0} and {1} placeholders are
 * filled in where they are used.
 */
package com.borland.jbuilder.node.java;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

  public ResTable() {
    strings = new String[] {
                "Browse Import Symbol",
                "Browse Package Symbol",
                "{0} at line {1}",
                "Errors",
                "Group by visibility",
                "Structure View Properties",
                "Java Structure",
                "Parse delay",
                "{0} ms",
                "Properties...",
                "Separate classes / methods / fields",
                "Sort alphabetically",
                "Structure Order"

             };
  }
}
