package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotPrimitiveClass;

/**
 * class IntegerConstant: an int constant, also the value of boolean, byte, char and short fields.
 */
class IntegerConstant extends ClsValue {

  private int value;

  public boolean isPrimitive() {
    return true;
  }

  public String toString() {
    return Integer.toString(value);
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
    return value;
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
    return value != 0;
  }

  public Object get() {
    return new Integer(value);
  }

  public JotClass getType() {
    return JotPrimitiveClass.intType;
  }

  public String getText() {
    return String.valueOf(value);
  }

  IntegerConstant(int value) {
    this.value = value;
  }
}
