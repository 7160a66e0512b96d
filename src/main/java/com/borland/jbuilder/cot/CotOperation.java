package com.borland.jbuilder.cot;

/**
 * An operation of an interface or value type.
 */
public interface CotOperation extends CotMember, CotHintContainer {
  public CotArgument getArgument(String name);

  public CotArgument[] getArguments();

  /**
   * Returns the operation's result type as written ("void" for none).
   */
  public CotTypeIdentifier getReturnType();
}
