/*
 * Declares an initializer expression with its element expressions and its type.
 */
package com.borland.jbuilder.jot;

public interface JotInitializer extends JotExpression {
  public JotExpression[] getValues();
  public JotType getType();
}
