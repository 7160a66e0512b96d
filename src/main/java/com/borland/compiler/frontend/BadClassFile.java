package com.borland.compiler.frontend;

import com.borland.compiler.symtab.LoadError;

/**
 * A class file that cannot be read.
 */
class BadClassFile extends LoadError {
	BadClassFile(String message) {
		super(message);
	}
}
