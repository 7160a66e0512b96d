/*
 * Orders JDI fields by name alone, ignoring case, so "count" and "Count" compare as equal.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.Field;

import java.util.Comparator;

class FieldNameComparator implements Comparator {
  public int compare(Object first, Object second) {
    Field field1 = (Field)first;
    Field field2 = (Field)second;
    return field1.name().compareToIgnoreCase(field2.name());
  }
}
