/*
 * Declares an empty public class with no fields, constructors or methods of its own.
 */
package com.borland.jbuilder.runtime;

public class ShtmlDocBase {
}
