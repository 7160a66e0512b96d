package com.borland.jbuilder.cot;

/**
 * A type as named in the source, and the type the name resolves to.
 */
public interface CotTypeIdentifier {
  public String getName();

  public CotType getCotType();
}
