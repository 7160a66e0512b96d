package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotOperation;

/**
 * An operation of an IDL interface; its value is the result type, its children the parameters.
 */
public class IdlMethod extends IdlObject {
  public String getObjectType() {
    return "method";
  }

  public String getObjectName() {
    return cotObjectInterface != null ? cotObjectInterface.getName() : null;
  }

  public String getObjectValue() {
    return getOperation().getReturnType().getName();
  }

  CotOperation getOperation() {
    return (CotOperation)getCotObject();
  }

  public IdlMethod(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
  }
}
