/*
 * Declares an array element access expression: the array expression and its index expression.
 */
package com.borland.jbuilder.jot;

public interface JotSubscript extends JotExpression {
  public JotExpression getArray();
  public JotExpression getIndex();
}
