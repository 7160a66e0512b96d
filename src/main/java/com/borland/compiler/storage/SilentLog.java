package com.borland.compiler.storage;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

/**
 * Silent log keeps the compiler silent. It prints nothing and only
 * counts the reported warnings and errors.
 *
 * @see 		Log
 */

public class SilentLog implements Log {
	/**
	 * Counters start at zero and are never reset.
	 */
	int warningCount;
	int errorCount;

	public SilentLog() {
		errorCount = 0;
		warningCount = 0;
	}

    public int nwarnings() { return warningCount; }
    public int nerrors() { return errorCount; }

	/**
	 * Warning message is not printed but number of warnings is increased
	 */
	public void printWarning(Storage src, int pos, ErrorInfo info) {
		warningCount++;
	}

	/**
	 * Error message is not printed but number of errors is increased
	 */
	public void printError(Storage src, int pos, ErrorInfo info) {
		// Source and position are never read, so a null source is accepted.
		errorCount++;
	}

	/**
	 * This operation is doing nothing
	 */
    public void println(String str) {}

	/**
	 * This operation is doing nothing
	 */
    public void print(String str) {}
}
