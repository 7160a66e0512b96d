package com.borland.jbuilder.cot;

/**
 * The source definition of a type.
 */
public interface CotTypeDef extends CotSourceElement {
  public String getName();

  public void setName(String name);
}
