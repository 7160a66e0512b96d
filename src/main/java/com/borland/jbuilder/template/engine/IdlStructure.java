/*
 * Template-engine node for an IDL struct, typed "structure"; the wrapped object gives its name,
 * its full name is its value, and IdlIdl adds its members as field children.
 */
package com.borland.jbuilder.template.engine;

/**
 * An IDL struct; its children are its members (field).
 */
public class IdlStructure extends IdlObject {
  public String getObjectType() {
    return "structure";
  }

  public String getObjectName() {
    return cotObjectInterface != null ? cotObjectInterface.getName() : null;
  }

  public String getObjectValue() {
    return getFullName();
  }

  public IdlStructure(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
  }
}
