package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/**
 * The name of a primitive type.
 */
public class TypeIdent extends Ident {

	TypeIdent(int pos, Name name) {
		super(pos, name);
		this.tag = 23;
	}
}
