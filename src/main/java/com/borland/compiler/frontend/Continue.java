/*
 * Holds a continue statement node, tag 30, with its label.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/**
 * A continue statement.
 */
public class Continue extends AST {
	public Name label;

	Continue(int pos, Name label) {
		super(pos, 30);
		this.label = label;
	}
}
