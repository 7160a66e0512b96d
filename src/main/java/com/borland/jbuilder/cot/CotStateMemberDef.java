package com.borland.jbuilder.cot;

/**
 * A state member of a value type, in the source.
 */
public interface CotStateMemberDef {
  public String getName();

  public void setName(String name);

  public CotTypeIdentifier getType();

  public boolean isPrivate();

  public void setPrivate(boolean isPrivate);
}
