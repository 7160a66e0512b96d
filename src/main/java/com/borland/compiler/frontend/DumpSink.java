package com.borland.compiler.frontend;

import java.io.PrintStream;

/**
 * Where tree dumps go.
 */
class DumpSink {
	static PrintStream out = System.out;
}
