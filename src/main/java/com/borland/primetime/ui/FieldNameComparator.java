/*
 * Casts both arguments to Field and compares their names with String.compareTo, so the order is
 * case-sensitive.
 */
package com.borland.primetime.ui;

import java.lang.reflect.Field;
import java.util.Comparator;

/**
 * Orders reflected fields by name.
 */
class FieldNameComparator implements Comparator {

  public int compare(Object o1, Object o2) {
    return ((Field)o1).getName().compareTo(((Field)o2).getName());
  }
}
