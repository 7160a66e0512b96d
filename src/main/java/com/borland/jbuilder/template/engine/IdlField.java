package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotStateMemberDef;

/**
 * A member of an IDL struct; its value is the member's IDL type.
 */
public class IdlField extends IdlObject {
  public String getObjectType() {
    return "field";
  }

  public String getObjectName() {
    return cotObjectInterface != null ? cotObjectInterface.getName() : null;
  }

  public String getObjectValue() {
    return type;
  }

  String type;

  CotStateMemberDef getMember() {
    return (CotStateMemberDef)getCotObject();
  }

  public IdlField(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
    type = getMember().getType().getName();
  }
}
