package com.borland.compiler.frontend;

/**
 * Whether the command line accepts the extended (internal) options.
 */
class ViewHost {
	static boolean extended = false;
}
