package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Typ;

/**
 * Puts the type of an enclosing instance in front of constructor argument types.
 */
class ArgMerger {
	static Typ[] merge(Typ first, Typ[] rest) {
		Typ[] result = new Typ[rest.length + 1];
		result[0] = first;
		System.arraycopy(rest, 0, result, 1, rest.length);
		return result;
	}
}
