/*
 * Holds a do-loop node, tag 22, keeping body and condition.
 */
package com.borland.compiler.frontend;

/**
 * A do loop.
 */
public class DoLoop extends AST {
	public AST body;
	public AST cond;

	DoLoop(int pos, AST body, AST cond) {
		super(pos, 22);
		this.body = body;
		this.cond = cond;
	}
}
