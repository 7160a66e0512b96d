package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotArgument;

/**
 * A parameter of an IDL operation; its value is the parameter's IDL type.
 */
public class IdlParameter extends IdlObject {
  public String getObjectType() {
    return "parameter";
  }

  public String getObjectName() {
    return cotObjectInterface != null ? cotObjectInterface.getName() : null;
  }

  public String getObjectValue() {
    return getArgument().getType().getName();
  }

  CotArgument getArgument() {
    return (CotArgument)getCotObject();
  }

  /** "in", "out" or "inout". */
  public String getMode() {
    int mode = getArgument().getMode();
    return mode == CotArgument.OUT ? "out" : mode == CotArgument.INOUT ? "inout" : "in";
  }

  public IdlParameter(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
  }
}
