package com.borland.jbuilder.cot;

import com.borland.primetime.vfs.Url;

/**
 * An IDL file and the types it defines.
 */
public interface CotFile {
  public Url getUrl();

  public CotType getType(String name);

  public CotType[] getTypes();
}
