package com.borland.jbuilder.cot;

/**
 * An IDL module.
 */
public interface CotModule extends CotContainer {
  public CotType[] getDeclaredTypes();
}
