/*
 * Declares a located element with start and end positions and keyed user data.
 */
package com.borland.jbuilder.jot;

public interface JotMarker {
  public int getStartPosition();
  public int getEndPosition();
  public Object getUserData(Object key);
  public void addUserData(Object key, Object value);
}
