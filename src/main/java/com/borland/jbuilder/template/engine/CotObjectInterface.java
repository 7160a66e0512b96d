package com.borland.jbuilder.template.engine;

import com.borland.jbuilder.cot.CotArgument;
import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotScoped;
import com.borland.jbuilder.cot.CotStateMemberDef;
import com.borland.jbuilder.cot.CotTypeDef;

/**
 * Wraps one object of the CORBA object model (a type, member, argument or hint) for an IdlObject,
 * and gives its name and value whatever its kind.
 */
public class CotObjectInterface {
  private Object object;

  public Object getObject() {
    return object;
  }

  public String getName() {
    if (object instanceof CotHint)
      return ((CotHint)object).getName();
    if (object instanceof CotScoped)
      return ((CotScoped)object).getName();
    if (object instanceof CotArgument)
      return ((CotArgument)object).getName();
    if (object instanceof CotTypeDef)
      return ((CotTypeDef)object).getName();
    if (object instanceof CotStateMemberDef)
      return ((CotStateMemberDef)object).getName();
    return null;
  }

  /** A hint's value; for every other object its name. */
  public String getValue() {
    if (object instanceof CotHint)
      return ((CotHint)object).getValue();
    return getName();
  }

  public CotObjectInterface(Object cotObject) {
    object = cotObject;
  }
}
