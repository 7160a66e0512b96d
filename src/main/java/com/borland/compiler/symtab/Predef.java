/*
 * Holds shared constants: an empty function type, the error type (tag 15), void (tag 1), and an
 * error object typed errTyp.
 */
package com.borland.compiler.symtab;

/**
 * Types every project shares.
 */
public class Predef {
	public static final Typ anyTyp = new FunTyp(new Typ[0], null, new Typ[0]);
	public static final Typ errTyp = new Typ(15, null);
	public static final Typ voidTyp = new Typ(1, null);
	public static final Obj errObj = new Obj(0, 256, Basic.errorS, errTyp, null);
}
