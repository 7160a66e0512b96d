/*
 * Declares a variable declaration statement whose name, modifiers and initializer can be read and
 * set, with the initializer set as text.
 */
package com.borland.jbuilder.jot;

public interface JotVariableDeclaration extends JotStatement {
  public String getName();
  public void setName(String name);
  public JotType getType();
  public int getModifiers();
  public void setModifiers(int modifiers);
  public JotExpression getInitializer();
  public void setInitializer(String text);
}
