/*
 * Declares a new expression: its type, arguments, anonymous class and array flag.
 */
package com.borland.jbuilder.jot;

public interface JotNew extends JotExpression {
  public JotType getType();
  public JotExpression[] getArguments();
  public JotAnonymousClass getAnonymousClass();
  public boolean isArray();
}
