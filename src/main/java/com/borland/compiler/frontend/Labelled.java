/*
 * A tree node, tag 12, pairing a statement with the label name written before it.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/**
 * A labelled statement.
 */
public class Labelled extends AST {
	public Name label;
	public AST stat;

	Labelled(int pos, Name label, AST stat) {
		super(pos, 12);
		this.label = label;
		this.stat = stat;
	}
}
