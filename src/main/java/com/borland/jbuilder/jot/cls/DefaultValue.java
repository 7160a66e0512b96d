package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;

/**
 * The value of a field that has no constant in the class file: the field type's default value,
 * known only at run time, so it is not reported as a primitive constant.
 */
class DefaultValue extends ClsValue {

  private ClsField field;

  public boolean isPrimitive() {
    return false;
  }

  public String toString() {
    return getText();
  }

  public int getInt() {
    return 0;
  }

  /**
   * The default of a reference type is null; a primitive type's is its zero.
   */
  public Object get() {
    String type = field.getType().getName();
    if (type.equals("boolean"))
      return Boolean.FALSE;
    if (type.equals("char"))
      return new Character((char)0);
    if (type.equals("byte"))
      return new Byte((byte)0);
    if (type.equals("short"))
      return new Short((short)0);
    if (type.equals("int"))
      return new Integer(0);
    if (type.equals("long"))
      return new Long(0);
    if (type.equals("float"))
      return new Float(0);
    if (type.equals("double"))
      return new Double(0);
    return null;
  }

  public JotClass getType() {
    return field.getType().getJotClass();
  }

  public String getText() {
    Object value = get();
    return value != null ? value.toString() : "null";
  }

  DefaultValue(ClsField field) {
    this.field = field;
  }
}
