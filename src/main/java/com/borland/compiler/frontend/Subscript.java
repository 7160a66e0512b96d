/*
 * Holds the array expression and the index expression of one element access, a tree tagged 32.
 */
package com.borland.compiler.frontend;

/**
 * An array element access.
 */
public class Subscript extends AST {
	public AST indexed;
	public AST index;

	Subscript(int pos, AST indexed, AST index) {
		super(pos, 32);
		this.indexed = indexed;
		this.index = index;
	}
}
