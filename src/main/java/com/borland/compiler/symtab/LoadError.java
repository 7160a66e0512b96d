package com.borland.compiler.symtab;

import java.io.IOException;

/**
 * A class or package that could not be loaded.
 */
public class LoadError extends IOException {
	public LoadError(String message) {
		super(message);
	}
}
