package com.borland.compiler.frontend;

/**
 * Prints trees for -printtree.
 */
class TreePrinter {
	static void indent(int level, int prec) {
		for (int i = 0; i < level; i++)
			DumpSink.out.print(' ');
	}
}
