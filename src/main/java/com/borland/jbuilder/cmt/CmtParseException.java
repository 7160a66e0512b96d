/*
 * An unchecked exception that carries only a message string.
 */
package com.borland.jbuilder.cmt;

public class CmtParseException extends RuntimeException {
	public CmtParseException(String message) {
		super(message);
	}
}
