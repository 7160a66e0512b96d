/*
 * Compares two PropertyDescriptor objects by name with String.compareTo, which makes the order
 * case-sensitive.
 */
package com.borland.jbuilder.wizard.jbx;

import java.beans.PropertyDescriptor;
import java.util.Comparator;

/**
 * Orders properties by name.
 */
class PropertyComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    return ((PropertyDescriptor)o1).getName().compareTo(((PropertyDescriptor)o2).getName());
  }
}
