/*
 * Declares a parameter of an IDL operation: its name, its type as written, its direction mode, and
 * any hints.
 */
package com.borland.jbuilder.cot;

/**
 * A parameter of an operation.
 */
public interface CotArgument extends CotHintContainer {
  /**
   * Direction constants, 0 to 2, for the int that getMode returns and setMode takes.
   */
  public static final int IN = 0;
  public static final int OUT = 1;
  public static final int INOUT = 2;

  public String getName();

  public void setName(String name);

  public CotTypeIdentifier getType();

  public void setType(String type);

  public int getMode();

  public void setMode(int mode);
}
