package com.borland.compiler.frontend;

/**
 * A unary operation; the tag is the operator.
 */
public class Unop extends AST {
	public AST operand;

	Unop(int pos, int tag, AST operand) {
		super(pos, tag);
		this.operand = operand;
	}
}
