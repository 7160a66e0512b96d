package com.borland.compiler.frontend;

/**
 * A declaration: class, method or variable; name and obj are the declared name and symbol.
 */
public class Def extends IdRef {
	public int mods;

	Def(int pos, int tag) {
		super(pos, tag);
	}
}
