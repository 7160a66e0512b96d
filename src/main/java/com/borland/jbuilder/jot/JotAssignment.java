/*
 * Declares an assignment expression: its two sides and replacement right-hand text.
 */
package com.borland.jbuilder.jot;

public interface JotAssignment extends JotExpression {
  public JotExpression getLHS();
  public JotExpression getRHS();
  public void setRValue(String text);
}
