/*
 * Holds the selector and the case trees of a switch, a tree tagged 14.
 */
package com.borland.compiler.frontend;

/**
 * A switch statement.
 */
public class Switch extends AST {
	public AST selector;
	public AST[] cases;

	Switch(int pos, AST selector, ASTS cases) {
		super(pos, 14);
		this.selector = selector;
		this.cases = cases.shrink();
	}
}
