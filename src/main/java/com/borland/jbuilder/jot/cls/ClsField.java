/*
 * Read-only field accessor built from class-file data. The constructor turns the raw type string
 * into a ClsIdentifier resolved against the declaring class. When no constant value is given it
 * substitutes a DefaultValue, so getValue never returns null. Source positions are always -1, and
 * every name getter returns the same simple name.
 */
package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotValue;
import com.borland.jbuilder.jot.UserDataCollector;

/**
 * Accessor for class fields
 */

final class ClsField implements JotField {

  private Object[] userData;
  ClsClass declaringClass;
  private int modifiers;
  private ClsIdentifier type;
  private ClsValue value;
  String name;

  public String getFullName() {
    return getName();
  }

  public String getMemberName() {
    return getName();
  }

  public String getObjectName() {
    return getName();
  }

  public Object getUserData(Object key) {
    return UserDataCollector.retrieve(userData, key);
  }

  public void addUserData(Object key, Object value) {
    // add may hand back a different array, so its result must be stored back into userData.
    userData = UserDataCollector.add(userData, key, value);
  }

  public int getEndPosition() {
    return -1;
  }

  public int getStartPosition() {
    return -1;
  }

  public String toString() {
    return "ClsField[name=" + name + ",type=" + type + ",modifiers=" + modifiers + ",value=" + value + "]";
  }

  /**
   * Returns the value stored for this field
   * @param JotObject Never used
   * @return the field's value
   */
  public JotValue getValue(Object JotObject) {
    return value;
  }

  public JotClass getDeclaringClass() {
    return declaringClass;
  }

  public int getModifiers() {
    return modifiers;
  }

  public JotType getType() {
    return type;
  }

  public String getName() {
    return name;
  }

  ClsField(ClsClass clsclassx, Name namex, String typex, int modifiersx, ClsValue valuex) throws ClsFileError {
    declaringClass = clsclassx;
    name = namex.toString();
    // ClsIdentifier throws ClsFileError for a null or empty type string, which aborts building the
    // field.
    type = new ClsIdentifier(typex, clsclassx);
    modifiers = modifiersx;
    value = valuex != null ? valuex : new DefaultValue(this);
  }
}
