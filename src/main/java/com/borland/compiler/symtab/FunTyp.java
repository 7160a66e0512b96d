package com.borland.compiler.symtab;

/**
 * The type of a method: argument types, result type and thrown classes.
 */
public class FunTyp extends Typ {
	public Typ[] argtyps;
	public Typ restyp;
	public Typ[] thrown;

	public Typ[] argTyps() {
		return argtyps;
	}

	public String toString() {
		return "(" + Basic.toString(argtyps) + ")" + restyp;
	}

	public FunTyp(Typ[] argtyps, Typ restyp, Typ[] thrown) {
		super(14, null);
		this.argtyps = argtyps;
		this.restyp = restyp;
		this.thrown = thrown;
	}
}
