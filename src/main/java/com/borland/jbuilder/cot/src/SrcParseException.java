package com.borland.jbuilder.cot.src;

/**
 * A syntax error found while parsing an element of an IDL source file, with the character offset
 * where it was found.
 */
class SrcParseException extends Exception {
    int position;

    SrcParseException(String message, int position) {
        super(message);
        this.position = position;
    }
}
