package com.borland.jbuilder.cmt.editors;

import java.util.Comparator;

/**
 * Case-insensitive order by toString, for lists of table and column names.
 */
class NameComparator implements Comparator {
  public int compare(Object first, Object second) {
    return first.toString().compareToIgnoreCase(second.toString());
  }
}
