package com.borland.jbuilder.debugger;

import com.sun.jdi.Type;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

/**
 * Something in the target VM that holds a value: a field, a local, an array
 * component, a watch or an evaluated expression.
 */
public interface Variable
{
  public VirtualMachine virtualMachine();

  public Value getValue();

  /**
   * Returns null on success, otherwise a message for display.
   */
  public String setValue(Value value);

  public Type getType();

  public String getDescription();

  public String getKind();
}
