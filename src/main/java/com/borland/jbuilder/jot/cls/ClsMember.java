package com.borland.jbuilder.jot.cls;

/**
 * A method or field read from a class file.
 */
interface ClsMember {
  String getName();
  int getModifiers();
}
