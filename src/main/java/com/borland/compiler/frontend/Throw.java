/*
 * Holds the thrown expression of a throw statement, tagged 31.
 */
package com.borland.compiler.frontend;

/**
 * A throw statement.
 */
public class Throw extends AST {
	public AST expr;

	Throw(int pos, AST expr) {
		super(pos, 31);
		this.expr = expr;
	}
}
