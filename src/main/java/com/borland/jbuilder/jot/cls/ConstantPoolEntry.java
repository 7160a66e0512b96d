package com.borland.jbuilder.jot.cls;

/**
 * An entry of a class file's constant pool.
 */
class ConstantPoolEntry {
}
