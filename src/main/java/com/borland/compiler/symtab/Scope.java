package com.borland.compiler.symtab;

import java.util.Hashtable;

/**
 * The symbols declared in a class, package, method or block. Lookups go on into the enclosing
 * scope (next). A scope made by dup() shares its hashtable with the one it was made from.
 */
public class Scope {
	public Scope next;
	public Obj owner;
	public Hashtable hashtable;
	private ScopeEntry elems;
	private static final ScopeEntry notFound = new ScopeEntry(null, null, null, null);

	/**
	 * The entries of this scope, newest first, linked by sibling.
	 */
	public ScopeEntry elements() {
		return elems;
	}

	public void enter(Obj obj) {
		ScopeEntry old = (ScopeEntry)hashtable.get(obj.name);
		ScopeEntry e = new ScopeEntry(obj, this, elems, old);
		elems = e;
		hashtable.put(obj.name, e);
	}

	/**
	 * The newest entry of the name in this scope or an enclosing one; an entry with a null scope
	 * and obj when there is none.
	 */
	public ScopeEntry lookup(Name name) {
		for (Scope s = this; s != null; s = s.next) {
			ScopeEntry e = (ScopeEntry)s.hashtable.get(name);
			while (e != null && e.scope != s)
				e = e.shadowed;
			if (e != null)
				return e;
		}
		return notFound;
	}

	/**
	 * A nested scope sharing this one's table.
	 */
	public Scope dup() {
		Scope s = new Scope(this, owner);
		s.hashtable = hashtable;
		return s;
	}

	/**
	 * Takes this scope's entries out of a shared table, when the scope is left.
	 */
	public void leave() {
		for (ScopeEntry e = elems; e != null; e = e.sibling) {
			if (e.shadowed != null)
				hashtable.put(e.obj.name, e.shadowed);
			else
				hashtable.remove(e.obj.name);
		}
	}

	/**
	 * Puts this scope's entries back into its table after leave().
	 */
	public void restore() {
		ScopeEntry[] entries = new ScopeEntry[count()];
		int i = 0;
		for (ScopeEntry e = elems; e != null; e = e.sibling)
			entries[i++] = e;
		while (--i >= 0)
			hashtable.put(entries[i].obj.name, entries[i]);
	}

	private int count() {
		int n = 0;
		for (ScopeEntry e = elems; e != null; e = e.sibling)
			n++;
		return n;
	}

	public Scope(Scope next, Obj owner) {
		this.next = next;
		this.owner = owner;
		this.hashtable = new Hashtable();
	}
}
