package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.Name;

/**
 * A method or constructor (tag 65; constructors are named &lt;init&gt;) or a catch clause
 * (tag 66, its parameter in params).
 */
public class FunDef extends Def {
	public AST restype;
	public AST[] params;
	public AST[] thrown;
	public Block body;
	public Env localEnv;

	public boolean isConstructor() {
		return name == Basic.initS;
	}

	void noteReturn() {
	}

	FunDef(int pos, int tag, Name name, int mods, AST restype, ASTS params, ASTS thrown, Block body) {
		super(pos, tag);
		this.name = name;
		this.mods = mods;
		this.restype = restype;
		this.params = params.shrink();
		this.thrown = thrown.shrink();
		this.body = body;
	}
}
