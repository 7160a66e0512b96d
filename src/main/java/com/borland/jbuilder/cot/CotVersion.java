package com.borland.jbuilder.cot;

/**
 * #pragma version: the repository id version of a type.
 */
public interface CotVersion extends CotPragma {
  public String getVersion();

  public void setVersion(String version);
}
