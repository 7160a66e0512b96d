package com.borland.jbuilder.cot;

/**
 * A place in an IDL source, inside its parent element.
 */
public interface CotMarker {
  public CotSourceElement getParent();
}
