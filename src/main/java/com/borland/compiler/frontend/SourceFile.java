package com.borland.compiler.frontend;

import com.borland.compiler.interfaces.Storage;

/**
 * A source of a class in the maker's graph.
 */
class SourceFile {
	Storage storage;
	boolean dirty;

	SourceFile(Storage storage, boolean dirty) {
		this.storage = storage;
		this.dirty = dirty;
	}
}
