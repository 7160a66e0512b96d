package com.borland.jbuilder.cot;

/**
 * A typedef in the source.
 */
public interface CotAliasDef extends CotTypeDef {
  public CotType getComponentType();

  public boolean isAlias();
}
