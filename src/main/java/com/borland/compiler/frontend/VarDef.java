/*
 * A declaration node under a fixed tag: the declared name, the name's own position, modifiers,
 * declared type and initializer.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/**
 * A field, local variable or parameter declaration.
 */
public class VarDef extends Def {
	public int namePos;
	public AST vartype;
	public AST init;

	VarDef(int pos, Name name, int namePos, int mods, AST vartype, AST init) {
		super(pos, 9);
		this.name = name;
		this.namePos = namePos;
		this.mods = mods;
		this.vartype = vartype;
		this.init = init;
	}
}
