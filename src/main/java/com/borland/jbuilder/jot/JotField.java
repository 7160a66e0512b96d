/*
 * Declares a field: a variable with modifiers, declaring class and per-object value.
 */
package com.borland.jbuilder.jot;

public interface JotField extends JotVariable {
  public int getModifiers();
  public JotClass getDeclaringClass();
  public JotValue getValue(Object object);
}
