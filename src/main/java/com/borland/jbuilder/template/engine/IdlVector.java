/*
 * Groups a list of objects as children and reports their names and values joined by commas, in
 * child order. Example: children named a and b give the name "a,b"; a null value appears as "null"
 * because of the string concatenation.
 */
package com.borland.jbuilder.template.engine;

public class IdlVector extends IdlObject {
  public String getObjectValue() {
    String result = "";
    IdlObjectEnumeration childEnum = new IdlObjectEnumeration(this.children);
    if (childEnum != null) {
      while (childEnum.hasMoreElements()) {
        if (result.length() > 0) {
          result = result + ",";
        }

        String childValue = childEnum.nextElement().getObjectValue() + "";
        result = result + childValue;
      }
    }

    return result;
  }

  public String getObjectType() {
    return "vectorObject";
  }

  public String getObjectName() {
    String result = "";
    IdlObjectEnumeration childEnum;
    if ((childEnum = new IdlObjectEnumeration(this.children)) != null) {
      while (childEnum.hasMoreElements()) {
        if (result.length() > 0) {
          result = result + ",";
        }

        String childName = childEnum.nextElement().getObjectName() + "";
        result = result + childName;
      }
    }

    return result;
  }

  /**
   * Elements are added through addChild, which clears their package names but leaves their
   * container field unchanged.
   */
  public IdlVector(IdlObject container, IdlObjectEnumeration elements) {
      super( container );

    IdlObjectEnumeration childEnum;
    if (elements != null) {
      for(childEnum = new IdlObjectEnumeration(elements); childEnum.hasMoreElements(); this.addChild(childEnum.nextElement())) {
        ;
      }
    }

  }

  public IdlVector(IdlObject container) {
      super( container );

  }
}
