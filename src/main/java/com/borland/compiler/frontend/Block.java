package com.borland.compiler.frontend;

/**
 * A block of statements; static initializers have mods 8.
 */
public class Block extends AST {
	public int mods;
	public AST[] stats;
	public Env localEnv;

	Block(int pos, int endpos, int mods, ASTS stats) {
		super(pos, 10);
		this.endpos = endpos;
		this.mods = mods;
		this.stats = stats.shrink();
	}

	Block(int pos, ASTS stats) {
		this(pos, 0, 0, stats);
	}
}
