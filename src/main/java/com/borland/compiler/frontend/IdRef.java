package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Obj;

/**
 * A reference to a named symbol.
 */
public class IdRef extends AST {
	public Obj obj;
	public Name name;

	IdRef(int pos, int tag) {
		super(pos, tag);
	}
}
