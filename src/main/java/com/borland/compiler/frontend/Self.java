package com.borland.compiler.frontend;

/**
 * this (tag 80) or super (tag 81), possibly qualified by an outer class.
 */
public class Self extends IdRef {
	public AST encl;

	Self(int pos, int tag, AST encl) {
		super(pos, tag);
		this.encl = encl;
	}
}
