package com.borland.jbuilder.paths;

import java.util.Comparator;

/**
 * Case-insensitive order by toString, so nodes and plain String keys compare alike. The
 * constructor argument is ignored.
 */
class NameComparator implements Comparator {
  public int compare(Object object1, Object object2) {
    return object1.toString().compareToIgnoreCase(object2.toString());
  }

  NameComparator(PathTreeNode pathTreeNode) { }
}
