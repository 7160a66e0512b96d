package com.borland.compiler.storage;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;

/**
 * Exception log contains maximum behavior required from <CODE>Log</CODE> interface.
 * Any attempt to print error message just results in throwing <CODE>ProgramError</CODE>
 * exception. The <CODE>nwarnings()</CODE> and <CODE>nerrors()</CODE> methods
 * always return values 0.
 *
 * @see 		Log
 */
public class ExceptionLog implements Log {
    public int nwarnings() {
		return 0;
	}
    public int nerrors() {
		return 0;
	}

	/**
	 * This operation doesn't print anything
	 */
	public void printWarning(Storage file, int pos, ErrorInfo msg) {}

	/**
	 * Whenever called this operation throws <CODE>ProgramError</CODE> exception.
	 */
	public void printError(Storage file, int pos, ErrorInfo msg) {
		// Throws rather than counting, so the first error stops the caller while nerrors() still
		// reports 0.
		throw new ProgramError(formatError(file, pos, msg));
	}

	/**
	 * file must not be null, because its name is read unconditionally.
	 */
	private static String formatError(Storage file, int pos, ErrorInfo msg) {
		// A storage named "<expr>" is reported with its column only, without a file name or line.
		if (file.getName().equals("<expr>")) {
			return ErrorMessages.get(1) + Position.column(pos) + "): " + msg.getMessage();
		} else {
			return ErrorMessages.get(0) + SystemLog.composeError(file, pos, msg);
		}
	}

	/**
	 * Prints the message on <CODE>System.out</CODE>.
	 */
    public void println(String str) {System.out.println(str); }

	/**
	 * Prints the message on <CODE>System.out</CODE> and flushes it.
	 */
    public void print(String str) {System.out.print(str);System.out.flush(); }
}
