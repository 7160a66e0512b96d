package com.borland.jbuilder.node.html;

/**
 * Parse failure that carries the line and column where it was found.
 */
public class HTMLParseException extends Exception {
    public int line;
    public int col;

    /**
     * The position defaults to line 0, column 0 when none is known.
     */
    HTMLParseException(String s) {
        this(s, 0, 0);
    }

    HTMLParseException(String s, int line, int col) {
        super(s);
        this.line = line;
        this.col = col;
    }
}
