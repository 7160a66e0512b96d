package com.borland.compiler.frontend;

/**
 * A for loop; forEnv is the scope of its init part.
 */
public class ForLoop extends AST {
	public AST[] init;
	public AST cond;
	public AST[] steps;
	public AST body;
	public Env forEnv;

	ForLoop(int pos, ASTS init, AST cond, ASTS steps, AST body) {
		super(pos, 27);
		this.init = init.shrink();
		this.cond = cond;
		this.steps = steps.shrink();
		this.body = body;
	}
}
