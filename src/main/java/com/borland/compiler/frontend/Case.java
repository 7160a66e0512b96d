package com.borland.compiler.frontend;

/**
 * A case of a switch; pat is null for default.
 */
public class Case extends AST {
	public AST pat;
	public AST[] stats;

	Case(int pos, AST pat, ASTS stats) {
		super(pos, 15);
		this.pat = pat;
		this.stats = stats.shrink();
	}
}
