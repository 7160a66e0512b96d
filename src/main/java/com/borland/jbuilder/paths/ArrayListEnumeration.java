/*
 * Walks an ArrayList from the first element to the last as an Enumeration, which is how a tree
 * node hands its child list to children().
 */
package com.borland.jbuilder.paths;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

class ArrayListEnumeration implements Enumeration {
  private final ArrayList list;
  /**
   * Position of the next element; it reads the list passed in, not a copy.
   */
  private int index;

  public Object nextElement() {
    if (this.index >= this.list.size())
      throw new NoSuchElementException();
    return this.list.get(this.index++);
  }

  public boolean hasMoreElements() {
    return this.index < this.list.size();
  }

  ArrayListEnumeration(ArrayList list) {
    this.list = list;
    this.index = 0;
  }
}
