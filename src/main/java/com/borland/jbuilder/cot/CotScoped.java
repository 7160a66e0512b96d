package com.borland.jbuilder.cot;

/**
 * A named thing inside IDL scopes ("Module::Interface::name").
 */
public interface CotScoped {
  public String getName();

  public String getScopedName();
}
