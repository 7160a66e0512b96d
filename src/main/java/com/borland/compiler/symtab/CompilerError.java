package com.borland.compiler.symtab;

/**
 * An internal error of the compiler.
 */
public class CompilerError extends RuntimeException {
	public CompilerError(String message) {
		super(message);
	}
}
