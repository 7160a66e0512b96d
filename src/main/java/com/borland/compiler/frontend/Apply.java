package com.borland.compiler.frontend;

/**
 * A method call.
 */
public class Apply extends AST {
	public AST fn;
	public AST[] args;

	/**
	 * Generates the arguments of a call.
	 */
	static void genArgs(com.borland.compiler.symtab.FunTyp ftyp, AST[] args) {
		for (int i = 0; i < args.length; i++)
			args[i].genLoad();
	}

	Apply(int pos, AST fn, ASTS args) {
		super(pos, 6);
		this.fn = fn;
		this.args = args.shrink();
	}
}
