/*
 * Holds an expression statement node, tag 11, wrapping one expression.
 */
package com.borland.compiler.frontend;

/**
 * An expression statement.
 */
public class Exec extends AST {
	public AST expr;

	Exec(int pos, AST expr) {
		super(pos, 11);
		this.expr = expr;
	}
}
