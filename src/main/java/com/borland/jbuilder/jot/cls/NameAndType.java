/*
 * Constant-pool entry pairing two Name values, a name and a type; toString needs both non-null.
 */
package com.borland.jbuilder.jot.cls;

/**
 * class NameAndType
 */

class NameAndType extends ConstantPoolEntry {

  Name name;
  Name type;

  public String toString() {
    return "NameAndType: name = " + name.toString() + ", type = " + type.toString();
  }

  NameAndType(Name namex, Name typex) {
    name = namex;
    type = typex;
  }

}
