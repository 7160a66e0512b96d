package com.borland.compiler.interfaces;

/**
 * One diagnostic: its number, its text and the help context that explains it.
 */
public class ErrorInfo {
	private int number;
	private String message;
	private String helpContext;

	public int getNumber() {
		return number;
	}

	public String getMessage() {
		return message;
	}

	public String getHelpContext() {
		return helpContext;
	}

	public String toString() {
		return message;
	}

	public ErrorInfo(int number, String message, String helpContext) {
		this.number = number;
		this.message = message;
		this.helpContext = helpContext;
	}

	public ErrorInfo(int number, String message, String helpContext, boolean copy) {
		this(number, message, helpContext);
	}
}
