/*
 * Wraps a float constant as a primitive-typed ClsValue whose toString yields Java source text that
 * evaluates to the same float.
 */
package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotPrimitiveClass;

/**
 * class FloatConstant
 */
class FloatConstant extends ClsValue {

  private float value;

  public boolean isPrimitive() {
    return true;
  }

  public String toString() {
    // Values without an ordinary literal form are written as expressions, e.g. NaN gives 0.0f /
    // 0.0f.
    if (value == Float.POSITIVE_INFINITY)
      return "1.0f / 0.0f";
    else if (value == Float.NEGATIVE_INFINITY)
      return "-1.0f / 0.0f";
    else if (Float.isNaN(value))
      return "0.0f / 0.0f";
    else if (value == Float.MAX_VALUE)
      return "Float.intBitsToFloat(0x7f7fffff)";
    else if (value == Float.MIN_VALUE)
      return "Float.intBitsToFloat(0x1)";
    else
      return Float.toString(value) + "f";
  }

  public int getInt() {
    // Narrowing cast truncates toward zero, e.g. 2.9f gives 2 and NaN gives 0.
    return (int)value;
  }

  public Object get() {
    return new Float(value);
  }

  public JotClass getType() {
    return JotPrimitiveClass.floatType;
  }

  public String getText() {
    return String.valueOf(value);
  }

  static FloatConstant of(float value) {
    return new FloatConstant(value);
  }

  FloatConstant(float value) {
    this.value = value;
  }
}
