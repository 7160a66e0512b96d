/*
 * Pairs a key with the text shown for it, sorts items case-insensitively by that text, and uses
 * the key as the text when none is given.
 */
package com.borland.primetime.editor;

class DisplayItem implements Comparable {
  public int compareTo(Object o) {
    if (o instanceof DisplayItem)
      return displayName.toLowerCase().compareTo(((DisplayItem)o).displayName.toLowerCase());
    // Any object that is not a DisplayItem gets -1 without being examined, so this item sorts
    // before it.
    return -1;
  }

  public boolean equals(Object o) {
    if (o instanceof DisplayItem) {
      DisplayItem rhs = (DisplayItem)o;
      // Equality is stricter than ordering: "Red" and "red" compare as 0 yet are unequal, and
      // equal names with different keys are also unequal.
      return displayName.equals(rhs.displayName) && key.equals(rhs.key);
    }
    return false;
  }

  public String toString() {
    return displayName;
  }

  public DisplayItem(ColorPropertyPage owner, String key, String displayName) {
    this.key = key;
    this.displayName = (displayName != null) ? displayName : key;
  }

  String displayName;
  String key;
}
