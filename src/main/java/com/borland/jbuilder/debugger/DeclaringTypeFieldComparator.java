/*
 * Orders JDI fields so that those declared by the given type come before inherited ones, and by
 * case-insensitive name within each group.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.Field;
import com.sun.jdi.Type;

import java.util.Comparator;

class DeclaringTypeFieldComparator implements Comparator {
  private final Type type;
  
  DeclaringTypeFieldComparator(Type type) {
    this.type = type;
  }
  
  // fields declared by the type itself sort before inherited ones
  public int compare(Object first, Object second) {
    Field field1 = (Field)first;
    Field field2 = (Field)second;
    boolean firstOwn = field1.declaringType().equals(this.type);
    boolean secondOwn = field2.declaringType().equals(this.type);
    if (firstOwn != secondOwn)
      return firstOwn ? -1 : 1; 
    // Example for type A: A.zeta sorts before an inherited B.alpha, while A.Beta and A.alpha give
    // alpha before Beta.
    return field1.name().compareToIgnoreCase(field2.name());
  }
}
