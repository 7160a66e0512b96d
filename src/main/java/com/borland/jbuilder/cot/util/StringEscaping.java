package com.borland.jbuilder.cot.util;

/**
 * This class contains static utility methods for converting
 * between escaped and unescaped strings.
 * A space character ('\u0020') is never written as an octal
 * escape sequence.
 */

public class StringEscaping {

    /**
     * Parses a character in hex or octal notation.
     * The hex or octal forms must not be preceeded by the '\\' characters.
     * @param str source string containing the character in hex or octal
     * @param i [in/out parameter] the character '\\' must have already been
     *        skipped.
     *        Returns with i set to point to the next character after
     *        the parsed character.
     * @return character that has been parsed.
     * @exception NumberFormatException if the escape sequence is invalid.
     */
    private static char parseEscapedChar(String str, int[] i) {
        //  Hex notation:   "0x" followed by up to two hex digits
        //  Octal notation: up to three octal digits
        int iStart = i[0], iStop;
        int radix;
        char ch;
        int value = 0;

        iStop = str.length();
        if (iStop - iStart >= 2 && str.charAt(iStart) == '0') {
            ch = str.charAt(iStart + 1);
            if (ch == 'x' || ch == 'X') {
                // Hex notation
                radix = 16;
                iStart += 2;
                i[0] += 2;  // skip "0x"
            } else {
                // Octal notation
                radix = 8;
            }
        } else {
            // Octal notation
            radix = 8;
        }
        iStop = iStart + (radix == 8 ? 3 : 2);
        if (iStop > str.length()) {
            iStop = str.length();
        }
        for (; iStart < iStop; ++iStart) {
            int digit = Character.digit(str.charAt(iStart), radix);
            if (digit < 0) {
                break;
            }
            value = value * radix + digit;
        }
        if (iStart == i[0]) {
            throw new NumberFormatException();
        }
        i[0] = iStart;
        return (char)value;
    }

    /**
     * Converts a character to an octal escape sequence, padded to three digits.
     * For example, '\u0008' will write the string "010"
     * @param c the character to be converted
     * @return the escaped character sequence
     */
    private static String toOctalEscape(int c) {
        String s = "00" + Integer.toOctalString(c);
        return s.substring(s.length() - 3);
    }

    /**
     * Converts a character to a Unicode escape sequence, padded to four digits.
     * @param c the character to be converted
     * @return the escaped character sequence
     */
    private static String toUnicodeEscape(int c) {
        String s = "000" + Integer.toHexString(c);
        return "u" + s.substring(s.length() - 4);
    }

    /**
     * De-escapes Unicode characters in a string.
     * Each sequence of escaped backslashes followed by one or more "u" characters
     * is replaced with the appropriate Unicode character.
     * @param str string to be converted
     * @return de-escaped string
     */
    public static String unescapeUnicode(String str) {
        int i = 0, iStop = str.length();
        if (iStop == 0) {
            return str;
        }
        StringBuffer result = new StringBuffer(str.length());
        char ch, after;

        for (; i < iStop; ++i) {
            ch = str.charAt(i);
            if (ch == '\\' && i + 1 < iStop) {
                after = str.charAt(i + 1);
                if (after == '\\') {
                    int j;
                    for (j = i + 2; j < iStop && str.charAt(j) == 'u'; ++j) {
                    }
                    if (j - i > 2 && j + 3 < iStop) {
                        if (j - i > 3) {
                            // More than one "u": drop one "u" and keep
                            // the sequence escaped
                            result.append(ch);
                            result.append(after);
                            result.append(str.substring(i + 2, j - 1));
                            result.append(str.substring(j, j + 4));
                            i = j + 3;
                            continue;
                        }
                        try {
                            char chTmp = (char)Integer.valueOf(str.substring(j, j + 4), 16).intValue();
                            result.append(chTmp);
                            i = j + 3;
                            continue;
                        } catch (NumberFormatException e) {
                            // Not a hex sequence; copy the backslash unchanged
                        }
                    }
                }
            }
            result.append(ch);
        }
        return result.toString();
    }

    /**
     * Escapes Unicode characters in a string.
     * Unicode characters are written with a set of backslashes
     * preceeding the U+.  Thus, Unicode escape sequences will
     * be of the form "\\\\u####".
     * @param str string to be converted
     * @return Unicode-escaped string, followed by a closing quote
     */
    public static String escapeUnicode(String str) {
        char ch;
        int i = 0, iStop = str.length();
        char chTmp;

        StringBuffer result = new StringBuffer(iStop + 2);
        for (; i < iStop; ++i) {
            ch = str.charAt(i);
            switch (ch) {
            case '\\':
                int j;
                for (j = i + 1; j < iStop && str.charAt(j) == 'u'; ++j) {
                }
                if (j - i <= 1 || j + 4 > iStop) {
                    result.append('\\');
                    result.append(ch);
                    break;
                }
                try {
                    chTmp = (char)Integer.valueOf(str.substring(j, j + 4), 16).intValue();
                    result.append("\\\\u");
                    result.append(str.substring(i + 1, j + 4));
                    i = j + 3;
                } catch (NumberFormatException e) {
                    result.append('\\');
                    result.append(ch);
                }
                break;
            default:
                if (ch > 0xFF) {
                    result.append("\\\\");
                    result.append(toUnicodeEscape(ch));
                } else {
                    result.append(ch);
                }
                break;
            }
        }
        result.append('"');
        return result.toString();
    }

    /**
     * De-escapes C escape sequences in a string.
     * Escapes sequences supported in C string literals including the
     * following letters: rnbfvta'"?\
     * The hex, octal, and Unicode forms are also supported.
     * By default, Unicode sequences are not de-escaped.
     * @param str string to be converted
     * @return de-escaped string
     */
    public static final String unescapeString(String str) {
        return unescapeString(str, false);
    }

    /**
     * De-escapes C escape sequences in a string.
     * Escape sequences letters supported in C string literals including the
     * following letters: rnbfvta'"?\
     * The hex, octal, and Unicode forms are also supported.
     * @param str string to be converted
     * @param cruddyUnicode used to indicate if unicode is in 
     * special crudded format
     * @return de-escaped string
     */
    public static final String unescapeString(String str, boolean cruddyUnicode) {
        char ch, after;
        int i = 0, iStop = str.length();

        if (iStop == 0)
            return "";
        StringBuffer result = new StringBuffer(str.length());
        if (str.charAt(0) == '"') {
            i = 1;
        }
        for (; i < iStop; ++i) {
            ch = str.charAt(i);
            switch (ch) {
            case '\\':
                if (i + 1 < iStop) {
                    ++i;
                    after = str.charAt(i);
                    switch (after) {
                    case 'b':
                        // Backspace character (US-ASCII value 8)
                        result.append('\b');
                        break;
                    case 't':
                        // Horizontal tab character (US-ASCII value 9)
                        result.append('\t');
                        break;
                    case 'n':
                        // Newline character (US-ASCII value 10)
                        result.append('\n');
                        break;
                    case 'v':
                        // Vertical tab character (US-ASCII value 11)
                        result.append('\u000B');
                        break;
                    case 'f':
                        // Form feed character (US-ASCII value 12)
                        result.append('\f');
                        break;
                    case 'r':
                        // Carriage return character (US-ASCII value 13)
                        result.append('\r');
                        break;
                    case '"':
                    case '\'':
                    case '?':
                        // Quote and question mark characters
                        result.append(after);
                        break;
                    case 'a':
                        // Alert character (US-ASCII value 7)
                        result.append('\u0007');
                        break;
                    case '\\':
                        if (cruddyUnicode) {
                            int j;
                            for (j = i + 1; j < iStop && str.charAt(j) == 'u'; ++j) {
                            }
                            if (j - i > 1 && j + 3 < iStop) {
                                if (j - i > 2) {
                                    // Backslashes and u's are too deep; cannot de-crudify
                                    result.append(after);
                                    result.append(str.substring(i + 1, j - 1));
                                    result.append(str.substring(j, j + 3 + 1));
                                    i = j + 3;
                                    break;
                                }
                                try {
                                    char c = (char)Integer.valueOf(str.substring(j, j + 4), 16).intValue();
                                    result.append(c);
                                    i = j + 3;
                                    break;
                                } catch (NumberFormatException e) {
                                    // Not a hex sequence; keep the backslash
                                }
                            }
                        }
                        result.append(after);
                        break;
                    default:
                        // hex, octal sequences
                        try {
                            int pos[] = new int[1];
                            pos[0] = i;
                            result.append(parseEscapedChar(str, pos));
                            i = pos[0]-1; // -1 due to for-loop increment
                        } catch (NumberFormatException e) {
                            // Do not throw exception, 
                            // Leave string alone and print raw string. 
                            result.append(ch);
                            result.append(after);
                        }
                        break;
                    }
                } else {
                    // Last character is a backslash
                    result.append(ch);
                }
                break;
            case '"':
                // Any unescaped quotation mark marks the end of the printable string
                i = iStop; // force end of for-loop
                break;
            default:
                result.append(ch);
                break;
            }
        }
        
        return result.toString();
    }

    /**
     * Converts a string to a C string literal.
     * Characters are written with traditional C escape sequences.
     * By default, a space character (\u0020) will not be converted.
     * Equivalent to calling escapeString(String, false, true).
     * @param str string to be converted
     * @return escaped string, enclosed by double quotes
     */
    public static String escapeString(String str) {
        return escapeString(str, false);
    }

    /**
     * Converts a string to a C string literal.
     * Characters are written with traditional C escape sequences.
     * @param str string to be converted
     * @param escapeSpace if true, characters above 0x7F are written as
     *        Unicode escape sequences and existing Unicode escape
     *        sequences are escaped.
     * @return escaped string, enclosed by double quotes
     */
    public static String escapeString(String str, boolean escapeSpace) {
        return escapeString(str, escapeSpace, true);
    }

    /**
     * Converts a string to a C string literal or portion thereof.
     * Characters are written with traditional C escape sequences.
     * @param str string to be converted
     * @param escapeSpace if true, characters above 0x7F are written as
     *        Unicode escape sequences and existing Unicode escape
     *        sequences are escaped.
     * @param allCharacters if true, enclose the result in double quotes.
     * @return escaped string
     */
    public static String escapeString(String str, boolean escapeSpace, boolean allCharacters) {
        char ch;
        int i = 0, iStop = str.length();

        StringBuffer result = new StringBuffer(iStop + 2);
        if (allCharacters) {
            result.append('"');
        }
        for (; i < iStop; ++i) {
            ch = str.charAt(i);
            switch (ch) {
            case '\u0007':
                // Alert character (US-ASCII value 7)
                result.append("\\a");
                break;
            case '\b':
                // Backspace character (US-ASCII value 8)
                result.append("\\b");
                break;
            case '\t':
                // Horizontal tab character (US-ASCII value 9)
                result.append("\\t");
                break;
            case '\n':
                // Newline character (US-ASCII value 10)
                result.append("\\n");
                break;
            case '\u000B':
                // Vertical tab character (US-ASCII value 11)
                result.append("\\v");
                break;
            case '\f':
                // Form feed character (US-ASCII value 12)
                result.append("\\f");
                break;
            case '\r':
                // Carriage return character (US-ASCII value 13)
                result.append("\\r");
                break;
            case '\\':
                if (escapeSpace) {
                    // Escape an existing Unicode sequence
                    int j;
                    for (j = i + 1; j < iStop && str.charAt(j) == 'u'; ++j) {
                    }
                    if (j - i <= 1 || j + 4 > iStop) {
                        result.append('\\');
                        result.append(ch);
                        break;
                    }
                    try {
                        char chTmp = (char)Integer.valueOf(str.substring(j, j + 4), 16).intValue();
                        result.append("\\\\u");
                        result.append(str.substring(i + 1, j + 4));
                        i = j + 3;
                    } catch (NumberFormatException e) {
                        result.append('\\');
                        result.append(ch);
                    }
                    break;
                } else {
                    result.append('\\');
                    result.append(ch);
                    break;
                }
            case '"':
                // To escape a double quote or single quote, just
                // precede it with a backslash
                // Fall through here
            case '\'':
                result.append('\\');
                result.append(ch);
                break;
            default:
                if (escapeSpace && ch > 0x7F) {
                    // Create Unicode sequence
                    result.append("\\\\");
                    result.append(toUnicodeEscape(ch));
                } else {
                    if (ch < 0x20 || (ch > 0x7E && ch < 0xA1)) {
                        // Create octal sequence
                        result.append('\\');
                        result.append(toOctalEscape(ch));
                    } else {
                        result.append(ch);
                    }
                }
                break;
            }
        }
        if (allCharacters) {
            result.append('"');
        }
        return result.toString();
    }

    private StringEscaping() {
    }
}
