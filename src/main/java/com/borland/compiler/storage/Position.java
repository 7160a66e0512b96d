package com.borland.compiler.storage;

/**
 * A source position packed into one int: the line in the high bits, the column in the low
 * LINESHIFT bits. Lines and columns start at 1; 0 means no position.
 */
public class Position {
	public static final int LINESHIFT = 10;
	public static final int COLUMNMASK = (1 << LINESHIFT) - 1;

	public static int line(int pos) {
		return pos >>> LINESHIFT;
	}

	public static int column(int pos) {
		return pos & COLUMNMASK;
	}

	public static int pos(int line, int column) {
		if (column > COLUMNMASK)
			column = COLUMNMASK;
		return (line << LINESHIFT) + column;
	}
}
