/*
 * A simple-name reference; its constructor always uses tag 17.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/**
 * A simple name.
 */
public class Ident extends IdRef {
	Ident(int pos, Name name) {
		super(pos, 17);
		this.name = name;
	}
}
