package com.borland.jbuilder.template.engine;

/**
 * An IDL interface; its children are its operations (method) and attributes.
 */
public class IdlInterface extends IdlObject {
  public String getObjectType() {
    return "interface";
  }

  public String getObjectName() {
    return cotObjectInterface != null ? cotObjectInterface.getName() : null;
  }

  public String getObjectValue() {
    return getFullName();
  }

  public IdlInterface(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
  }
}
