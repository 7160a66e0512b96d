/*
 * Contract for compiler diagnostics: warning and error counts, position-tagged reports, and plain
 * text output.
 */
package com.borland.compiler.interfaces;

public interface Log {
	public int nwarnings();
	public int nerrors();
	public void printWarning(Storage source, int pos, ErrorInfo info);
	public void printError(Storage source, int pos, ErrorInfo info);
	public void println(String str);
	public void print(String str);
}
