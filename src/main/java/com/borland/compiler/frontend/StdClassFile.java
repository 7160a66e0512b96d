package com.borland.compiler.frontend;

import com.borland.compiler.symtab.ClassFile;

/**
 * The class reader of a plain compile, outside a make.
 */
public class StdClassFile extends ClassFile {
	public StdClassFile() {
	}
}
