/*
 * Records a break statement's position and the label it names, under tag 29.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Name;

/**
 * A break statement.
 */
public class Break extends AST {
	public Name label;

	Break(int pos, Name label) {
		super(pos, 29);
		this.label = label;
	}
}
