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

  public int getInt() {
    return value;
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
