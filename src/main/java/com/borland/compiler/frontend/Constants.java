package com.borland.compiler.frontend;

/**
 * Marks the classes that work with the compiler's numeric tags, kinds and modifiers (modifier
 * bits as in class files: 1 public, 2 private, 4 protected, 8 static, 0x10 final, 0x200
 * interface, 0x400 abstract).
 */
public interface Constants {
}
