package com.borland.jbuilder.cot;

/**
 * An attribute of an interface or value type.
 */
public interface CotAttribute extends CotMember, CotHintContainer {
  /**
   * Returns the attribute's type as written.
   */
  public CotTypeIdentifier getType();

  /**
   * Returns true for a readonly attribute, which has no setter.
   */
  public boolean isReadonly();
}
