package com.borland.jbuilder.wizard.jbx;

import java.util.Comparator;

/**
 * Orders interface result entries by their text.
 */
class InterfaceNameComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    return ((ResultEntry)o1).getText().trim().compareTo(((ResultEntry)o2).getText().trim());
  }
}
