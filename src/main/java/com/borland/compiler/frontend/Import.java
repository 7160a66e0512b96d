package com.borland.compiler.frontend;

/**
 * An import declaration; pid is the imported name.
 */
public class Import extends AST {
	public IdRef pid;

	Import(int pos, IdRef pid) {
		super(pos, 26);
		this.pid = pid;
	}
}
