package com.borland.compiler.symtab;

/**
 * A symbol entered in a scope. sibling is the next entry of the same scope, shadowed the next
 * entry of the same name. An entry with a null scope stands for a name not found.
 */
public class ScopeEntry {
	public Obj obj;
	public Scope scope;
	public ScopeEntry sibling;
	public ScopeEntry shadowed;

	ScopeEntry(Obj obj, Scope scope, ScopeEntry sibling, ScopeEntry shadowed) {
		this.obj = obj;
		this.scope = scope;
		this.sibling = sibling;
		this.shadowed = shadowed;
	}
}
