/*
 * Template-engine node for an IDL attribute, typed "attribute"; its name comes from the wrapped
 * object and its value is the name of the attribute's IDL type.
 */
package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotAttribute;

/**
 * An attribute of an IDL interface; its value is the attribute's IDL type.
 */
public class IdlAttribute extends IdlObject {
  public String getObjectType() {
    return "attribute";
  }

  public String getObjectName() {
    return cotObjectInterface != null ? cotObjectInterface.getName() : null;
  }

  public String getObjectValue() {
    return getAttribute().getType().getName();
  }

  CotAttribute getAttribute() {
    // The cast expects the node to have been built around a CotAttribute, as IdlIdl.addMember
    // does.
    return (CotAttribute)getCotObject();
  }

  public boolean isReadonly() {
    return getAttribute().isReadonly();
  }

  public IdlAttribute(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
  }
}
