package com.borland.compiler.symtab;

import com.borland.compiler.interfaces.JavaSym;

/**
 * A symbol: a package (kind 1), class (2), variable (4) or method (16), with its modifiers, type
 * and owner.
 */
public class Obj implements JavaSym {
	public int kind;
	public int modifiers;
	public Name name;
	public Typ typ;
	public Obj owner;
	public int pos;

	/**
	 * The class this symbol is or belongs to; null for packages.
	 */
	public ClassObj enclClass() {
		Obj o = this;
		while (o != null && o.kind != 2)
			o = o.owner;
		return (ClassObj)o;
	}

	/**
	 * True for symbols owned by a method or variable, such as local classes.
	 */
	public boolean isLocal() {
		return owner != null && (owner.kind & (4 | 16)) != 0;
	}

	/**
	 * True when this class is c or inherits from it.
	 */
	public boolean subclass(Obj c) {
		return this == c;
	}

	/**
	 * The top-level class this symbol is part of.
	 */
	public ClassObj outermostClass() {
		Obj o = this;
		ClassObj outermost = null;
		while (o != null && o.kind != 1) {
			if (o.kind == 2)
				outermost = (ClassObj)o;
			o = o.owner;
		}
		return outermost;
	}

	/**
	 * The name of the next anonymous class in this class, e.g. Outer$1.
	 */
	public Name formAnonName() {
		ClassObj c = enclClass();
		return Name.fromString(c.name + "$" + c.nextanonnum++);
	}

	/**
	 * The binary name of a class or package; null for other symbols.
	 */
	public Name flatName() {
		return null;
	}

	public void complete() {
	}

	public void complete(int pos) {
		complete();
	}

	public String toString() {
		return name == null ? "" : name.toString();
	}

	public Obj(int modifiers, int kind, Name name, Typ typ, Obj owner) {
		this.modifiers = modifiers;
		this.kind = kind;
		this.name = name;
		this.typ = typ;
		this.owner = owner;
	}
}
