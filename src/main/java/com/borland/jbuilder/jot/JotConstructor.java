/*
 * Declares a constructor as a method that builds an instance from arguments.
 */
package com.borland.jbuilder.jot;

public interface JotConstructor extends JotMethod {
  public Object newInstance(Object[] args);
}
