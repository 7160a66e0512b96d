/*
 * Declares a catch clause as a statement exposing its exception parameter declaration.
 */
package com.borland.jbuilder.jot;

public interface JotCatch extends JotStatement {
  public JotParameterDeclaration getException();
}
