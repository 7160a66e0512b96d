package com.borland.jbuilder.wizard.deployment;

import java.util.Comparator;

/**
 * Orders the missing classes and files by name.
 */
class NodeComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    return String.valueOf(o1).compareTo(String.valueOf(o2));
  }
}
