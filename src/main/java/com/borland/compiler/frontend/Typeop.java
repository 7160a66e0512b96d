package com.borland.compiler.frontend;

/**
 * A cast (tag 62) or instanceof (tag 61).
 */
public class Typeop extends AST {
	public AST expr;
	public AST clazz;

	Typeop(int pos, int tag, AST expr, AST clazz) {
		super(pos, tag);
		this.expr = expr;
		this.clazz = clazz;
	}
}
