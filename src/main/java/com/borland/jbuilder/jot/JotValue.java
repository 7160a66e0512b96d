/*
 * Declares a value that can be read as an object, as text, as a class type or as an int.
 */
package com.borland.jbuilder.jot;

public interface JotValue {
  public Object get();
  public String getText();
  public JotClass getType();
  public boolean isPrimitive();
  public int getInt();
}
