/*
 * Wraps a pool constant as a code item that loads itself by its pool index, and pushes int
 * literals with the opcode picked by range.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.StringConst;
import com.borland.compiler.symtab.Typ;

/**
 * A constant of the generated code.
 */
class ConstItem extends CodeItem {
	StringConst value;

	void load(Typ typ) {
		int index = CodeBuffer.poolIndex(value);
		CodeBuffer.emitOp(index > 255 ? 19 : 18, index);
	}

	static ConstItem of(StringConst value) {
		ConstItem c = new ConstItem();
		c.value = value;
		return c;
	}

	static void pushInt(int x) {
		// For example, x = 2 emits op 5, and values beyond 16 bits go through the pool.
		if (x >= -1 && x <= 5)
			CodeBuffer.emitOp(3 + x);
		else if (x >= -32768 && x <= 32767)
			CodeBuffer.emitop2(17, x);
		else
			CodeBuffer.emitop2(19, CodeBuffer.poolIndex(Integer.valueOf(x)));
	}

	ConstItem() {
		super(3);
	}
}
