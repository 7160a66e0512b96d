// Stand-in for the maker's jbcl model event (com.borland.jbcl.model.VectorSubfocusEvent): the index
// a vector view's focus moves to.
package com.borland.jbcl.model;

import java.util.EventObject;

public class VectorSubfocusEvent extends EventObject {
  public static final int SUBFOCUS_CHANGING = 1;
  public static final int SUBFOCUS_CHANGED = 2;

  private int id;
  private int location;

  public VectorSubfocusEvent(Object source, int id, int location) {
    super(source);
    this.id = id;
    this.location = location;
  }

  public int getID() {
    return id;
  }

  public int getLocation() {
    return location;
  }
}
