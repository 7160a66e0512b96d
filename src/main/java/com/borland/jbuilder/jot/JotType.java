/*
 * Declares a named type that resolves to its class or its class source; renaming it may throw
 * IllegalAccessException.
 */
package com.borland.jbuilder.jot;

public interface JotType {
  public String getName();
  public String getShortName();
  public void setName(String name) throws IllegalAccessException;
  public JotClass getJotClass();
  public JotClassSource getJotClassSource();
}
