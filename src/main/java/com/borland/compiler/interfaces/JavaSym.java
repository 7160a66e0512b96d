package com.borland.compiler.interfaces;

/**
 * A symbol handed out by the compiler front end: a package, class or member.
 */
public interface JavaSym {
}
