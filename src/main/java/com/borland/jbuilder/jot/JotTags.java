/*
 * Declares one method, getTag, that returns an int.
 */
package com.borland.jbuilder.jot;

public interface JotTags {
  public int getTag();
}
