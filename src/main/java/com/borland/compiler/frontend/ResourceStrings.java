package com.borland.compiler.frontend;

/**
 * An entry of the compiler's work queues: a parsed unit (null when its parse failed) and whether
 * it was found during compilation rather than named by the caller.
 */
class ResourceStrings {
	TopLevel unit;
	boolean found;

	ResourceStrings(TopLevel unit, boolean found) {
		this.unit = unit;
		this.found = found;
	}
}
