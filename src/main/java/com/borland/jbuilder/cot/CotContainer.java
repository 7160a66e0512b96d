package com.borland.jbuilder.cot;

/**
 * A scope that declares types (a module, an interface).
 */
public interface CotContainer extends CotType {
  /** A type declared directly in this scope. */
  public CotType getDeclaredType(String name);

  /** A type visible in this scope. */
  public CotType getType(String name);
}
