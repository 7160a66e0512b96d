package com.borland.jbuilder.template.engine;

public class IdlVector extends IdlObject {
  /**
   * Child values joined with commas, for example "1,2". A null value appears as "null".
   */
  public String getObjectValue() {
    String result = "";
    IdlObjectEnumeration enumeration = new IdlObjectEnumeration(this.children);
    if (enumeration != null) {
      while (enumeration.hasMoreElements()) {
        if (result.length() > 0) {
          result = result + ",";
        }

        IdlObject child;
        String childValue = (child = enumeration.nextElement()).getObjectValue() + "";
        result = result + childValue;
      }
    }

    return result;
  }

  public String getObjectType() {
    return "vectorObject";
  }

  /**
   * Child names joined with commas, in the same way as getObjectValue.
   */
  public String getObjectName() {
    String result = "";
    IdlObjectEnumeration enumeration;
    if ((enumeration = new IdlObjectEnumeration(this.children)) != null) {
      while (enumeration.hasMoreElements()) {
        if (result.length() > 0) {
          result = result + ",";
        }

        IdlObject child;
        String childName = (child = enumeration.nextElement()).getObjectName() + "";
        result = result + childName;
      }
    }

    return result;
  }

  /**
   * Each element is appended through addChild. This clears its package names but leaves its
   * container field unchanged.
   */
  public IdlVector(IdlObject container, IdlObjectEnumeration elements) {
      super( container );

    IdlObjectEnumeration enumeration;
    if (elements != null) {
      for(enumeration = new IdlObjectEnumeration(elements); enumeration.hasMoreElements(); this.addChild(enumeration.nextElement())) {
        ;
      }
    }

  }

  public IdlVector(IdlObject container) {
      super( container );

  }
}
