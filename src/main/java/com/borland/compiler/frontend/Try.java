package com.borland.compiler.frontend;

/**
 * A try statement; the catchers are catch FunDefs (tag 66).
 */
public class Try extends AST {
	public AST body;
	public AST[] catchers;
	public AST finalizer;

	Try(int pos, AST body, ASTS catchers, AST finalizer) {
		super(pos, 18);
		this.body = body;
		this.catchers = catchers.shrink();
		this.finalizer = finalizer;
	}
}
