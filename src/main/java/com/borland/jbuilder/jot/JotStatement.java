/*
 * Declares a statement exposing a code block and an expression.
 */
package com.borland.jbuilder.jot;

public interface JotStatement extends JotSourceElement, JotTags {
  public JotCodeBlock getCodeBlock();
  public JotExpression getExpression();
}
