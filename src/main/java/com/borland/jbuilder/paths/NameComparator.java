/*
 * Orders objects by their toString text, ignoring case; the constructor argument is ignored.
 */
package com.borland.jbuilder.paths;

import java.util.Comparator;

class NameComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    return o1.toString().compareToIgnoreCase(o2.toString());
  }

  NameComparator(PathTreeNode pathTreeNode) { }
}
