package com.borland.compiler.symtab;

/**
 * A constant value with its type tag (4 char, 6 int, 7 long, 8 float, 9 double, 11 string).
 */
public class StringConst {
	public int tag;
	public Object value;

	public static StringConst make(int tag, Object value) {
		return new StringConst(tag, value);
	}

	public String toString() {
		return String.valueOf(value);
	}

	StringConst(int tag, Object value) {
		this.tag = tag;
		this.value = value;
	}
}
