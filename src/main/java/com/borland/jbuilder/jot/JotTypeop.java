/*
 * Declares an expression that pairs an operand expression with a type.
 */
package com.borland.jbuilder.jot;

public interface JotTypeop extends JotExpression {
  public JotExpression getExpr();
  public JotType getType();
}
