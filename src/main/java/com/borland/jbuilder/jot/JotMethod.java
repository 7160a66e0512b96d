/*
 * Declares a method model like java.lang.reflect.Method: name, modifiers, declaring class, return
 * type, parameters (all of them, one by name, or the first) and throw specifiers.
 */
package com.borland.jbuilder.jot;

public interface JotMethod extends JotMarker {
  public String getName();
  public int getModifiers();
  public JotClass getDeclaringClass();
  public JotType getReturnType();
  public JotParameter[] getParameters();
  public JotParameter getParameter(String name);
  public JotParameter getFirstParameter();
  public JotClass[] getParameterTypes();
  public JotType[] getThrowSpecifiers();
}
