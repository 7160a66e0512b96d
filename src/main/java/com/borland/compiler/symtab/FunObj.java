package com.borland.compiler.symtab;

/**
 * A method or constructor; its typ is a FunTyp.
 */
public class FunObj extends Obj {
	public FunObj(int modifiers, Name name, FunTyp typ, Obj owner) {
		super(modifiers, 16, name, typ, owner);
	}
}
