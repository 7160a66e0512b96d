package com.borland.jbuilder.cmt;

public class CmtParseException extends RuntimeException {
	public CmtParseException(String s) {
		super(s);
	}
}
