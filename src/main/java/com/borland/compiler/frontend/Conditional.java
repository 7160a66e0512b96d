package com.borland.compiler.frontend;

/**
 * An if statement (tag 28) or a conditional expression (tag 4).
 */
public class Conditional extends AST {
	public AST cond;
	public AST thenpart;
	public AST elsepart;

	Conditional(int pos, int tag, AST cond, AST thenpart, AST elsepart) {
		super(pos, tag);
		this.cond = cond;
		this.thenpart = thenpart;
		this.elsepart = elsepart;
	}
}
