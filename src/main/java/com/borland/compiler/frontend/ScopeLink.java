package com.borland.compiler.frontend;

/**
 * A cell of a list of trees.
 */
class ScopeLink {
	AST tree;
	ScopeLink next;

	ScopeLink(AST tree, ScopeLink next) {
		this.tree = tree;
		this.next = next;
	}
}
