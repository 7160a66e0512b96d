/*
 * A loop node under a fixed tag, holding its condition and body.
 */
package com.borland.compiler.frontend;

/**
 * A while loop.
 */
public class WhileLoop extends AST {
	public AST cond;
	public AST body;

	WhileLoop(int pos, AST cond, AST body) {
		super(pos, 21);
		this.cond = cond;
		this.body = body;
	}
}
