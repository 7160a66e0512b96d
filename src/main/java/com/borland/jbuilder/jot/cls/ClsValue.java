package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotValue;

/**
 * A constant value of the constant pool, as a field's initial value.
 */
abstract class ClsValue extends ConstantPoolEntry implements JotValue {
  public abstract Object get();
  public abstract String getText();
  public abstract JotClass getType();
  public abstract boolean isPrimitive();
}
