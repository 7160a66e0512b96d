package com.borland.jbuilder.cot;

/**
 * #pragma prefix: the repository id prefix of what follows.
 */
public interface CotPrefix extends CotPragma {
  public String getPrefix();

  public void setPrefix(String prefix);
}
