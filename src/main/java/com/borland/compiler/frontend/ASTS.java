package com.borland.compiler.frontend;

/**
 * A growing list of trees; elems holds length of them.
 */
public class ASTS {
	public AST[] elems = new AST[8];
	public int length;
	public int endpos;
	/** the scanner and JDK tree of the unit this list was parsed from */
	Scanner scanner;
	/** number of syntax errors found in the parse */
	int errors;
	Object jtree;

	public void append(AST tree) {
		if (length == elems.length) {
			AST[] bigger = new AST[length * 2];
			System.arraycopy(elems, 0, bigger, 0, length);
			elems = bigger;
		}
		elems[length++] = tree;
	}

	/**
	 * The trees as an array of exactly length elements.
	 */
	public AST[] shrink() {
		AST[] result = new AST[length];
		System.arraycopy(elems, 0, result, 0, length);
		return result;
	}
}
