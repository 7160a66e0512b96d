package com.borland.compiler.interfaces;

/**
 * A class as the maker's dependency graph knows it; its toString() is the class name.
 */
public interface ClassGraph {
}
