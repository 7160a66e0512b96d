package com.borland.compiler.storage;

/**
 * An error in the program being compiled that stops the current operation.
 */
public class ProgramError extends RuntimeException {
	public ProgramError(String message) {
		super(message);
	}
}
