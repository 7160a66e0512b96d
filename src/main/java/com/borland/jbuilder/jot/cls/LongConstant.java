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
    // The "L" suffix makes this a valid Java long literal; getText omits it.
    return Long.toString(value) + "L";
  }

  public double getDouble() {
    return value;
  }

  public float getFloat() {
    return value;
  }

  public long getLong() {
    return value;
  }

  public int getInt() {
    // Narrowing casts keep only the low bits: 4294967297L gives 1.
    return (int)value;
  }

  public short getShort() {
    return (short)value;
  }

  public byte getByte() {
    return (byte)value;
  }

  public char getChar() {
    return (char)value;
  }

  public boolean getBoolean() {
    // A long has no boolean reading, so this always throws.
    throw new IllegalArgumentException();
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
