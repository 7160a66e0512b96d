package com.borland.compiler.frontend;

/**
 * An assignment; the tag is the operator.
 */
public class Assignop extends Binop {

	Assignop(int pos, int tag, AST lhs, AST rhs) {
		super(pos, tag, lhs, rhs);
	}
}
