// Stand-in for the maker's jbcl model event (com.borland.jbcl.model.VectorSubfocusEvent): the index
// a vector view's focus moves to.
package com.borland.jbcl.model;

import java.util.EventObject;

public class VectorSubfocusEvent extends EventObject {
  private int location;

  public VectorSubfocusEvent(Object source, int location) {
    super(source);
    this.location = location;
  }

  public int getLocation() {
    return location;
  }
}
