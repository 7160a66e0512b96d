/*
 * Holds a double from the constant pool as a field's constant value, typed as the primitive
 * double; toString gives Java source text, while getText gives the plain number.
 */
package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotPrimitiveClass;

/**
 * class DoubleConstant
 */
class DoubleConstant extends ClsValue {

  private double value;

  public boolean isPrimitive() {
    return true;
  }

  public String toString() {
    // Infinities, NaN and the extreme values are written as expressions, as in FloatConstant.
    if (value == Double.POSITIVE_INFINITY)
      return "1.0 / 0.0";
    else if (value == Double.NEGATIVE_INFINITY)
      return "-1.0 / 0.0";
    else if (Double.isNaN(value))
      return "0.0d / 0.0";
    else if (value == Double.MAX_VALUE)
      return "Double.longBitsToDouble(0x7fefffffffffffffL)";
    else if (value == Double.MIN_VALUE)
      return "Double.longBitsToDouble(0x1L)";
    else
      return Double.toString(value);
  }

  /**
   * Casts toward zero: 2.9 gives 2, -2.9 gives -2, and NaN gives 0.
   */
  public int getInt() {
    return (int)value;
  }

  public Object get() {
    return new Double(value);
  }

  public JotClass getType() {
    return JotPrimitiveClass.doubleType;
  }

  /**
   * Unlike toString, an infinity here reads as "Infinity", not as an expression.
   */
  public String getText() {
    return String.valueOf(value);
  }

  DoubleConstant(double value) {
    this.value = value;
  }
}
