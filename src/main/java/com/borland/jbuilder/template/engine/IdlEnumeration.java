/*
 * Template-engine node for an IDL enum, typed "enumeration"; the wrapped object gives its name,
 * and IdlObject's full name gives its value.
 */
package com.borland.jbuilder.template.engine;

/**
 * An IDL enum.
 */
public class IdlEnumeration extends IdlObject {
  public String getObjectType() {
    return "enumeration";
  }

  public String getObjectName() {
    return cotObjectInterface != null ? cotObjectInterface.getName() : null;
  }

  public String getObjectValue() {
    return getFullName();
  }

  public IdlEnumeration(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
  }
}
