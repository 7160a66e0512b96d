package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Obj;

/**
 * Finds the symbol a position of a compiled unit refers to.
 */
class ErrorMessages {
	static Obj lookup(TopLevel unit, int pos) {
		return Compilation.symbolAt(unit, pos);
	}
}
