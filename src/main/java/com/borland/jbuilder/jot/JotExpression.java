/*
 * Declares an expression that reports whether it is constant or null, with accessors for its new,
 * method-call, variable, value and operation parts.
 */
package com.borland.jbuilder.jot;

public interface JotExpression extends JotSourceElement, JotTags {
  public boolean isConstant();
  public boolean isNull();
  public JotNew getNew();
  public JotMethodCall getMethodCall();
  public JotVariable getVariable();
  public JotValue getValue();
  public JotExpression getOperation();
}
