package com.borland.compiler.symtab;

/**
 * A field, parameter or local variable.
 */
public class VarObj extends Obj {
	/** address of the variable in its method */
	public int adr;
	/** constant value, or null */
	public Object value;

	public VarObj(int modifiers, Name name, Typ typ, Obj owner) {
		super(modifiers, 4, name, typ, owner);
	}
}
