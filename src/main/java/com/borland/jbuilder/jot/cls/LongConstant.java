/*
 * Wraps a long constant as a primitive-typed ClsValue; toString appends L so the text reads as a
 * long literal.
 */
package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotPrimitiveClass;

/**
 * class LongConstant
 */
class LongConstant extends ClsValue {

  private long value;

  public boolean isPrimitive() {
    return true;
  }

  public String toString() {
    return Long.toString(value) + "L";
  }

  public int getInt() {
    // Keeps only the low 32 bits, e.g. 4294967297L (2^32 + 1) gives 1.
    return (int)value;
  }

  public Object get() {
    return new Long(value);
  }

  public JotClass getType() {
    return JotPrimitiveClass.longType;
  }

  public String getText() {
    return String.valueOf(value);
  }

  static LongConstant of(long value) {
    return new LongConstant(value);
  }

  LongConstant(long value) {
    this.value = value;
  }
}
