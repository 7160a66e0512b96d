/*
 * Declares a marker that names a variable in parts and in full, with its type.
 */
package com.borland.jbuilder.jot;

public interface JotVariable extends JotMarker {
  public String getName();
  public String getObjectName();
  public String getMemberName();
  public String getFullName();
  public JotType getType();
}
