package com.borland.jbuilder.cot;

/**
 * #pragma ID: the repository id of a type.
 */
public interface CotID extends CotPragma {
  public String getRepositoryId();

  public void setRepositoryId(String id);
}
