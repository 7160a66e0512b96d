/*
 * Declares a binary expression with two operand expressions and an integer operator code.
 */
package com.borland.jbuilder.jot;

public interface JotBinaryExpression extends JotExpression {
  public JotExpression getLHS();
  public JotExpression getRHS();
  public int getOperatorType();
}
