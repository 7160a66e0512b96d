/*
 * Declares a parameter by name and type, with a source position.
 */
package com.borland.jbuilder.jot;

public interface JotParameter extends JotMarker {
  public String getName();
  public JotType getType();
}
