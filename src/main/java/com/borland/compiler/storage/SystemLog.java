package com.borland.compiler.storage;

import com.borland.compiler.interfaces.ErrorInfo;
import com.borland.compiler.interfaces.Log;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.util.LocalConvert;

import java.io.IOException;

/**
 * System log. Implements a message logger whose messages are displayed on
 * the system's standard output. If the source of error is a file that file
 * is opened, the part of text pointed out by line number is printed and the
 * column pointed out by error position is underlined with '^' symbol. The main
 * purpose of this class is to print error messages and
 * it doesn't contain <CODE>printInfo()</CODE> method. The error(warning)
 * counters are not reset after compilation.
 *
 * @see			Log
 */

public class SystemLog implements Log {

	int warningCount;
	int errorCount;

	private String sourceEncoding;
	private byte[] sourceBytes; // source text of lastStorage
	private int lineEnd; // end of the line buffer corresp. to lastLine
	private int lineStart; // start of the line buffer corresp. to lastLine
	private int lineIndex; // last line in the line buffer
	private Storage lastStorage; // source of line in the line buffer

	/**
	 * If this field is true a message to continue the operation
	 * will appear in the case of error
	 */
	public static boolean promptOnError = false;

	/**
	 * Compute number of warnings reported so far.
	 * @return			Number of warnings.
	 */
    public int nwarnings() { return warningCount; }

	    /**
	 * Compute number of errors reported so far.
		 * @return			Number of errors.
		 */
    public int nerrors() { return errorCount; }

	/**
	 * Blocks on standard input until r/R resumes or a/A aborts. Other characters, including
	 * newline, are skipped. Abort throws Error, so it passes ordinary exception handlers.
	 */
	private static void waitForUser() {
		if (promptOnError) {
			System.out.println("R)esume, A)bort>");
			try {
			  while (true)
				switch (System.in.read()) {
					case -1:
					case 'r':
					case 'R':
						return;
					case 'a': case 'A':
						throw new Error("user abort");
				}
			} catch (IOException ee) {throw new Error("input read error");}
		}
	}

	/**
	 * Line and column are 1-based. Line 3, column 5 prints the third line, then four blanks and
	 * '^' under its fifth character. The column must be at least 1 and lie within the source
	 * bytes, or the caret indexing throws.
	 */
	private void printSource(Storage sourceStorage,int sourceLine, int sourceColumn) {
		try {
			int pos = 0;
			int line = 0;
			if (lastStorage != sourceStorage) {
				sourceBytes = sourceStorage.read();
				// The cached bytes are the converted text, so later calls for the same storage
				// skip both reading and conversion.
				sourceBytes = LocalConvert.local2source(sourceBytes, sourceEncoding);
				lastStorage = sourceStorage;
			} else {
				// The scan resumes from the cached line only when the wanted line lies further on;
				// otherwise it rescans from the top. lineIndex is 0-based, one below the line
				// number.
				if (lineIndex > 0 && lineIndex < sourceLine) {
					pos = lineStart;
					line = lineIndex;
				}
			}
			while (pos < sourceBytes.length && line < sourceLine) {
				lineStart = pos;
				lineIndex = line;
				// Each of '\r', '\n' and '\f' ends a line.
				while (pos < sourceBytes.length
				&& sourceBytes[pos]!='\r'
				&& sourceBytes[pos]!='\n'
				&& sourceBytes[pos]!='\f') {
					pos++;
				}
				lineEnd = pos;
				if (pos < sourceBytes.length) {
					pos++;
				}
				// A "\r\n" pair counts as a single line break.
				if (pos < sourceBytes.length
				&& sourceBytes[pos-1] == '\r'
				&& sourceBytes[pos] == '\n') {
					pos++;
				}
				line++;
			}

			// This constructor maps each byte straight to a char without charset decoding, so a
			// multi-byte character shows as several chars.
			println(new String(sourceBytes, 0, lineStart, lineEnd - lineStart));
			byte[] out = new byte[sourceColumn];
			for (int i = 0; i < sourceColumn - 1; i++) {
				// Tabs are copied so the caret lines up under the same tab stops as the echoed
				// line.
				out[i] = (byte) ((sourceBytes[lineStart + i] == '\t') ? '\t': ' ');
			}
			out[sourceColumn-1] = '^';
			println(new String(out,0));
		} catch (IOException x) {
			// No message printed.
		}
	}

	/**
	 * Output warning message on <CODE>System.out</CODE>. The message format is
	 * "warning #X:" source text where X is error number. If the source
	 * is a file then this filename is printed in the beginning. After
	 * warning has been reported the warning count is increased by one.
	 * <p>
	 * If warning message has source information attached (i.e. file
	 * and position) after the error message the part of the source text
	 * containing an error is reported where the hat '^' underlines
	 * the error symbol.
	 * @param src		Resource containing an error
	 * @param pos		Error position in source
	 * @param msg		Message information (error number plus text)
	 */
	public void printWarning(Storage src, int pos, ErrorInfo msg) {
		println(composeWarning(src, pos, msg));
		// Position 0 means no location: neither the line prefix nor the source echo appears.
		if (src != null && pos != 0) {
			printSource(src, Position.line(pos), Position.column(pos));
		}
		// The warning is counted before prompting, so an aborted run still includes it.
		warningCount++;
		waitForUser();
	}

	/**
	 * Output error message on <CODE>System.out</CODE>. The message format is
	 * "error #X:" source text where X is error number. If the source
	 * is a file then this filename is printed in the beginning. After
	 * error has been reported the error count is increased by one.
	 * <p>
	 * If error message has error position then after the error message the
	 * part of the source text containing an error is reported where the hat
	 * '^' underlines the error symbol.
	 * <p>
	 * If the parameter promptOnError is set to "true" the message to continue
	 * or to break appears.
	 * @param src		Resource containing an error
	 * @param pos		Error position in source
	 * @param msg		Message information (error number plus text)
	 */
	public void printError(Storage src, int pos, ErrorInfo msg) {
		println(composeError(src, pos, msg));
		if (src != null && pos != 0) {
			printSource(src, Position.line(pos), Position.column(pos));
		}
		errorCount++;
		waitForUser();
	}

	static public String composeWarning(Storage src, int pos, ErrorInfo msg)
	{
		return(composeErrMsg(src,pos,(ErrorMessages.get(3)
				     +msg.getNumber() + ": " + msg.getMessage())));
	}

	static public String composeError(Storage src, int pos, ErrorInfo msg)
	{
		return(composeErrMsg(src,pos, (ErrorMessages.get(2)
				     +msg.getNumber() + ": " + msg.getMessage())));
	}

	/**
	 * The location prefix is "source:line: ". The source prints through toString, which is the
	 * canonical path for file storages.
	 */
	static public String composeErrMsg(Storage src, int pos,String msg)
	{
		if (src != null && pos != 0) {
			return(src + ":" + Position.line(pos) + ": " + msg);
		}
		else
			return(msg);
	}

	/**
	 * Output message string in System.out
	 */
    public void println(String str) { System.out.println(str); }
    public void print(String str) { System.out.print(str);System.out.flush(); }

	/**
	 * The encoding is passed to LocalConvert when source lines are echoed.
	 */
	public SystemLog(String encoding) {
		warningCount = 0;
		errorCount = 0;
		lastStorage = null;
		sourceEncoding = encoding;
	}
}
