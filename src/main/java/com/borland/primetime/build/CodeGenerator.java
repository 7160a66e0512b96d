package com.borland.primetime.build;

/**
 * A Builder whose tasks generate sources. Code generators are asked before the other builders, so
 * their tasks run first and the sources they generate are compiled in the same build.
 */
public interface CodeGenerator extends Builder {
}
