/*
 * Marker type with no members; node and renderer constructors accept it and ignore it.
 */
package com.borland.jbuilder.paths;

interface PathTreeContext {
}
