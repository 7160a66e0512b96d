package com.borland.compiler.frontend;

/**
 * A literal: 90 int, 91 long, 92 float, 93 double, 94 char, 95 string.
 */
public class Literal extends AST {
	public Object value;

	Literal(int pos, int tag, Object value) {
		super(pos, tag);
		this.value = value;
	}
}
