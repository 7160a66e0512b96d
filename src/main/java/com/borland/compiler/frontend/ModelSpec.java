package com.borland.compiler.frontend;

/**
 * The body of a class as the maker's graph records it.
 */
class ModelSpec {
	Block body;

	ModelSpec(Block body) {
		this.body = body;
	}
}
