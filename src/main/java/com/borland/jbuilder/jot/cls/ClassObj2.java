/*
 * Named entry that only adds a toString of the form ClassObj[name=...].
 */
package com.borland.jbuilder.jot.cls;

/**
 * class ClassObj
 */

class ClassObj2 extends ClsNamedEntry {

  public String toString() {
    return "ClassObj[name=" + name + "]";
  }

  ClassObj2(Name namex) {
    super(namex);
  }
}
