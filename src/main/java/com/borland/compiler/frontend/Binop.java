package com.borland.compiler.frontend;

/**
 * A binary operation; the tag is the operator.
 */
public class Binop extends AST {
	public AST lhs;
	public AST rhs;

	Binop(int pos, int tag, AST lhs, AST rhs) {
		super(pos, tag);
		this.lhs = lhs;
		this.rhs = rhs;
	}
}
