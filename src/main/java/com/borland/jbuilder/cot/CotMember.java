package com.borland.jbuilder.cot;

/**
 * A member of a type: operation, attribute, state member, constant...
 */
public interface CotMember extends CotScoped, CotHintContainer {
  public CotType getDeclaringType();
}
