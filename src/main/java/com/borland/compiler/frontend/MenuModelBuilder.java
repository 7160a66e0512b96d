package com.borland.compiler.frontend;

/**
 * A statement that leaves enclosing try and synchronized statements (return, break, continue);
 * finalizers lists them, innermost first.
 */
class MenuModelBuilder extends AST {
	ScopeLink finalizers;

	void genFinalizers() {
		for (ScopeLink l = finalizers; l != null; l = l.next) {
			if (l.tree instanceof Try && ((Try)l.tree).finalizer != null)
				((Try)l.tree).finalizer.gen();
		}
	}

	MenuModelBuilder(int pos, int tag) {
		super(pos, tag);
	}
}
