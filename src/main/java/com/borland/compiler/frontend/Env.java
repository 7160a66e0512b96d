package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Scope;

import java.util.Vector;

/**
 * The context a tree is looked at in: the enclosing tree, class, method and scope. For an
 * expression to evaluate, it also holds the JDK compiler's scope at the line.
 */
public class Env {
	public Env next;
	public Env outer;
	public AST tree;
	public TopLevel toplevel;
	public ClassDef enclClass;
	public FunDef enclMeth;
	public Scope scope;
	public boolean isStatic;
	public boolean staticSelect;
	public boolean inErrorContext;
	public boolean isSelfCall;
	public Vector reported = new Vector();
	public Vector thrown = new Vector();
	/** the JDK compiler's scope (com.sun.source.tree.Scope) of an evaluation */
	Object jscope;

	public Env(Env next, AST tree) {
		this.next = next;
		this.tree = tree;
		if (next != null) {
			this.outer = next.outer;
			this.toplevel = next.toplevel;
			this.enclClass = next.enclClass;
			this.enclMeth = next.enclMeth;
			this.scope = next.scope;
			this.isStatic = next.isStatic;
		}
	}
}
