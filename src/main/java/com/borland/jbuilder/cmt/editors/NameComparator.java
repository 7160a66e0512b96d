package com.borland.jbuilder.cmt.editors;

import java.util.Comparator;

/**
 * Case-insensitive order by toString, for lists of table and column names.
 */
class NameComparator implements Comparator {
  public int compare(Object object1, Object object2) {
    return object1.toString().compareToIgnoreCase(object2.toString());
  }
}
