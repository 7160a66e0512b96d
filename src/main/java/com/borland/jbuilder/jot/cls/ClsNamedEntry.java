package com.borland.jbuilder.jot.cls;

/**
 * A constant pool entry that stands for a name, such as a class reference.
 */
class ClsNamedEntry extends ConstantPoolEntry {

  Name name;

  ClsNamedEntry(Name name) {
    this.name = name;
  }
}
