package com.borland.primetime.ui;

import java.text.Collator;
import java.util.Comparator;

class CollatorComparator
    implements Comparator {
  /**
   * Collator for the default locale, created when the comparator is constructed.
   */
  Collator collator = Collator.getInstance();

  CollatorComparator(SortingListModel model) {
  }

  /**
   * The compare method is used to do all sorting in the list model. It uses the Collator class to
   * get the collation values for the elements and compare those rather than the elements
   * themselves.
   *
   * @param         lhs one object to compare
   * @param         rhs another object to compare
   * @return        the comparitive value. A negative value means the left hand element sorts before the right hand element
   */
  public int compare(Object lhs, Object rhs) {
    // Created again if the field was cleared.
    if (collator == null) {
      collator = Collator.getInstance();
    }

    // Elements are compared by their toString text. A null element throws NullPointerException.
    String lhsText = lhs.toString();
    String rhsText = rhs.toString();

    return collator.compare(lhsText, rhsText);
  }

  /**
   * Comparators of this class are all equal to each other.
   *
   * @param         other the comparator to compare to
   * @return        true if they are the same class
   */
  public boolean equals(Object other) {
    // Any two CollatorComparator instances compare equal, whatever their collators.
    if (other instanceof CollatorComparator) {
      return true;
    }

    return false;
  }
}
