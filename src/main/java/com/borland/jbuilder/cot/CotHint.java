package com.borland.jbuilder.cot;

/**
 * A hint: a named value kept in a pragma.
 */
public interface CotHint extends CotSourceElement {
  public String getName();

  public String getValue();

  public CotPragma getPragma();
}
