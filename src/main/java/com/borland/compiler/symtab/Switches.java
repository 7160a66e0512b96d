package com.borland.compiler.symtab;

/**
 * The options of one compilation.
 */
public class Switches {
	public boolean verbose;
	public boolean quiet;
	public boolean nowarn;
	public boolean deprecation;
	/** set when a compilation used deprecated members */
	public boolean deprecated;
	public boolean debugInfo;
	public boolean obfuscate;
	public boolean optimize;
	public boolean printSearch;
	public boolean printTree;
	public boolean noCompile;
	public boolean noCheckStable;
	public boolean noMakeStable;
	public boolean syncOutdir;
	public boolean nativ;
	public boolean jni;
	public boolean unsafeOpts;
	public boolean threadSafe = true;
	public boolean checkVMT;
	public boolean outputAsm;
	public boolean dumpNodes;
	public boolean dumpAST;
	public boolean dumpOPT;
	public boolean dumpTC;
	public boolean dumpCG;
	public boolean loadXref;
	/** set while an expression for the evaluator is compiled */
	public boolean evalExpr;
	/** class not to compile */
	public Name excludeClass;

	public static boolean genInclude;
}
