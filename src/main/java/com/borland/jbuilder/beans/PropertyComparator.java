package com.borland.jbuilder.beans;

import java.util.Comparator;

/**
 * Orders BeanPropertyInfo entries by property name, as the Properties and BeanInfo tables list
 * them.
 */
class PropertyComparator implements Comparator {
  public int compare(Object o1, Object o2) {
    return ((BeanPropertyInfo)o1).name.compareTo(((BeanPropertyInfo)o2).name);
  }
}
