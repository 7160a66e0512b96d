package com.borland.compiler.frontend;

/**
 * Prints expressions with the parentheses their precedence needs.
 */
class Printer {
	static void open(int contextPrec, int ownPrec) {
		if (ownPrec < contextPrec)
			Report.printText("(");
	}

	static void close(int contextPrec, int ownPrec) {
		if (ownPrec < contextPrec)
			Report.printText(")");
	}
}
