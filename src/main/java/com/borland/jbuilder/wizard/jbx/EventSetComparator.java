/*
 * Compares two EventSetDescriptor objects by name with String.compareTo, which makes the order
 * case-sensitive.
 */
package com.borland.jbuilder.wizard.jbx;

import java.beans.EventSetDescriptor;
import java.util.Comparator;

/**
 * Orders event sets by name.
 */
class EventSetComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    return ((EventSetDescriptor)o1).getName().compareTo(((EventSetDescriptor)o2).getName());
  }
}
