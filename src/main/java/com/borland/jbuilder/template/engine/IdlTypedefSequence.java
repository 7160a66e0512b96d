/*
 * Marker node whose type and name are both "sequence" and whose value is always "true"; its full
 * name is built onto its container's full name.
 */
package com.borland.jbuilder.template.engine;

public class IdlTypedefSequence extends com.borland.jbuilder.template.engine.IdlObject {
  /**
   * Example: container full name "M.T" gives "M.T.sequence"; an empty container name falls back to
   * the package-based name.
   */
  public String getFullName() {
    String fullName = this.container.getFullName();
    if (fullName.length() > 0) {
      fullName = fullName + ".";
      fullName = fullName + this.getObjectName();
    } else {
      fullName = super.getFullName();
    }

    return fullName;
  }

  public String getObjectValue() {
    return "true";
  }

  public String getObjectType() {
    return "sequence";
  }

  public String getObjectName() {
    return "sequence";
  }

  public IdlTypedefSequence(IdlObject container, CotObjectInterface cotObjectInterface) {
    super(container, cotObjectInterface);
  }
}
