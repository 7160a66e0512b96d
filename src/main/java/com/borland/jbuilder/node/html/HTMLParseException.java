/*
 * Checked exception for HTML parse problems, carrying the line and column of the issue; the
 * message-only constructor sets both to 0.
 */
package com.borland.jbuilder.node.html;

public class HTMLParseException extends Exception {
    public int line;
    public int col;

    HTMLParseException(String message) {
        this(message, 0, 0);
    }

    HTMLParseException(String message, int line, int col) {
        super(message);
        this.line = line;
        this.col = col;
    }
}
