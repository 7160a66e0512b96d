/*
 * Holds an array initializer's element trees, copied to an exact-length array, and its element
 * type.
 */
package com.borland.compiler.frontend;

/**
 * An array initializer.
 */
public class Aggregate extends AST {
	public AST[] elems;
	public AST elemtype;

	Aggregate(int pos, ASTS elems, AST elemtype) {
		super(pos, 33);
		this.elems = elems.shrink();
		this.elemtype = elemtype;
	}
}
