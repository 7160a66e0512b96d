package com.borland.jbuilder.template.engine;

import java.util.Hashtable;

/**
 * An IDL module; its Java package is its name below the enclosing modules.
 */
public class IdlModule extends IdlObject {
  public String getObjectType() {
    return "module";
  }

  public String getObjectName() {
    return cotObjectInterface != null ? cotObjectInterface.getName() : null;
  }

  public String getObjectValue() {
    return getObjectPackageName();
  }

  /** The modules made since the last IdlIdl, by full name ("Outer.Inner", as its package). */
  static Hashtable modules = new Hashtable();

  public static IdlObject findModule(String fullName) {
    return (IdlObject)modules.get(fullName);
  }

  public IdlModule(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
    modules.put(getObjectPackageName(), this);
  }
}
