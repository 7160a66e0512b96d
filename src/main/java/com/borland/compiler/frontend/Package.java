/*
 * Tree node for a package declaration, always tag 25, holding its name.
 */
package com.borland.compiler.frontend;

/**
 * A package declaration.
 */
public class Package extends AST {
	public AST pid;

	Package(int pos, AST pid) {
		super(pos, 25);
		this.pid = pid;
	}
}
