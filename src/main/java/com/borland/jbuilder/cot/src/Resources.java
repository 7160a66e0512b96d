/*
 * Holds the parser's error messages in a fixed array. Callers such as AttributeElement pass an
 * index, so getString(4) gives "';' expected".
 */
package com.borland.jbuilder.cot.src;

/**
 * Messages of the IDL source parser, looked up by number.
 */
class Resources {
    /**
     * The indexes are used by number elsewhere, so no entry may move; an index outside 0 to 13
     * throws ArrayIndexOutOfBoundsException.
     */
    static final String[] strings = {
        "Syntax error",                               // 0
        "Unexpected text after the argument",         // 1
        "'{' expected",                               // 2
        "'}' expected",                               // 3
        "';' expected",                               // 4
        "Identifier expected",                        // 5
        "Unknown definition",                         // 6
        "'(' expected",                               // 7
        "A hint value must be a string literal",      // 8
        "'=' expected",                               // 9
        "Argument mode in, out or inout expected",    // 10
        "Argument name expected",                     // 11
        "Type expected",                              // 12
        "Unterminated comment or literal",            // 13
    };

    static String getString(int index) {
        return strings[index];
    }
}
