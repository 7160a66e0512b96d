package com.borland.compiler.frontend;

/**
 * An array type over its element type.
 */
public class TypeArray extends AST {
	public AST elemtype;

	TypeArray(int pos, AST elemtype) {
		super(pos, 24);
		this.elemtype = elemtype;
	}
}
