/*
 * An array type built around its element type, which supplies its base name and its printed name
 * with [] added.
 */
package com.borland.compiler.symtab;

/**
 * An array type over its element type.
 */
public class ArrayTyp extends Typ {
	public Typ elemtyp;

	public static ArrayTyp make(Typ elemtyp) {
		return new ArrayTyp(elemtyp);
	}

	public String baseName() {
		return elemtyp.baseName();
	}

	public String toString() {
		return elemtyp + "[]";
	}

	ArrayTyp(Typ elemtyp) {
		// Without a current project, the class symbol stays null.
		super(13, Proj.cur != null ? Proj.cur.arrayClass : null);
		this.elemtyp = elemtyp;
	}
}
