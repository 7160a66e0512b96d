/*
 * Loads and stores a local slot by adding the type's typecode to a base opcode and emitting the
 * slot index, one byte up to 255 and two bytes above.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Typ;

/**
 * A local variable slot of the generated code.
 */
class Coercer extends CodeItem {
	void load(Typ typ) {
		CodeBuffer.emitOp(21 + CodeBuffer.typecode(typ), index);
	}

	void store(Typ typ) {
		CodeBuffer.emitOp(54 + CodeBuffer.typecode(typ), index);
	}

	static Coercer of(int pos, int index) {
		Coercer c = new Coercer();
		c.pos = pos;
		c.index = index;
		return c;
	}

	static Coercer make(int pos, int index) {
		return of(pos, index);
	}

	Coercer() {
		super(5);
	}
}
