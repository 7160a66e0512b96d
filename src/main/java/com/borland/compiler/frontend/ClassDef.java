/*
 * Holds a class declaration's name, modifiers, supertype trees and body. The implemented types are
 * copied to an exact-length array, and localEnv is set when the tree is attributed.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/**
 * A class or interface declaration (mods 0x200 for interfaces).
 */
public class ClassDef extends Def {
	public AST extending;
	public AST[] implementing;
	public Block body;
	public Env localEnv;

	ClassDef(int pos, Name name, int mods, AST extending, ASTS implementing, Block body) {
		super(pos, 16);
		this.name = name;
		this.mods = mods;
		this.extending = extending;
		this.implementing = implementing.shrink();
		this.body = body;
	}
}
