package com.borland.jbuilder.cot;

/**
 * A line and column in an IDL file.
 */
public interface CotFilePosition {
  public int getLine();

  public int getColumn();
}
