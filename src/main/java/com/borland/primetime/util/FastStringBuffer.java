package com.borland.primetime.util;

/**
 * A growable character buffer with direct access to its characters, a read cursor
 * (firstChar/nextChar, getOffset/setOffset) and conversions between text and Java string
 * literal source.
 */
public class FastStringBuffer {
  private char[] value;
  private int count;
  private int offset;

  public FastStringBuffer() {
    this(16);
  }

  public FastStringBuffer(int length) {
    value = new char[Math.max(length, 1)];
  }

  public FastStringBuffer(String str) {
    this(str.length() + 16);
    append(str);
  }

  private void ensureCapacity(int minimum) {
    if (minimum > value.length) {
      char[] newValue = new char[Math.max(minimum, value.length * 2 + 2)];
      System.arraycopy(value, 0, newValue, 0, count);
      value = newValue;
    }
  }

  public int length() {
    return count;
  }

  public void setLength(int length) {
    ensureCapacity(length);
    for (int i = count; i < length; i++) {
      value[i] = 0;
    }
    count = length;
    if (offset > count) {
      offset = count;
    }
  }

  /**
   * The buffer's own array: characters 0 .. length()-1 are the content.
   */
  public char[] getValue() {
    return value;
  }

  public char charAt(int index) {
    if (index < 0 || index >= count) {
      throw new StringIndexOutOfBoundsException(index);
    }
    return value[index];
  }

  public void setCharAt(int index, char ch) {
    if (index < 0 || index >= count) {
      throw new StringIndexOutOfBoundsException(index);
    }
    value[index] = ch;
  }

  public FastStringBuffer append(char ch) {
    ensureCapacity(count + 1);
    value[count++] = ch;
    return this;
  }

  public FastStringBuffer append(String str) {
    if (str == null) {
      str = "null";
    }
    int len = str.length();
    ensureCapacity(count + len);
    str.getChars(0, len, value, count);
    count += len;
    return this;
  }

  public FastStringBuffer append(Object obj) {
    return append(String.valueOf(obj));
  }

  public FastStringBuffer insert(int index, String str) {
    if (index < 0 || index > count) {
      throw new StringIndexOutOfBoundsException(index);
    }
    int len = str.length();
    ensureCapacity(count + len);
    System.arraycopy(value, index, value, index + len, count - index);
    str.getChars(0, len, value, index);
    count += len;
    return this;
  }

  public FastStringBuffer insert(int index, char ch) {
    return insert(index, String.valueOf(ch));
  }

  /**
   * Moves the cursor to the start and returns the first character, or 0 when empty.
   */
  public char firstChar() {
    offset = 0;
    return currentChar();
  }

  /**
   * Advances the cursor and returns the character there, or 0 past the end.
   */
  public char nextChar() {
    if (offset < count) {
      offset++;
    }
    return currentChar();
  }

  private char currentChar() {
    return offset < count ? value[offset] : 0;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public String toString() {
    return new String(value, 0, count);
  }

  /**
   * The Java string literal (with quotes) for a text. Control characters and the quote and
   * backslash are escaped; with escapeUnicode, so is every character outside 32..126.
   */
  public static FastStringBuffer textToSource(String text, boolean escapeUnicode) {
    return textToSource(text, escapeUnicode, null);
  }

  /**
   * As textToSource(text, escapeUnicode), but where indent is given a text with line breaks is
   * split after each newline into literals joined by '+', each continued line starting with indent.
   */
  public static FastStringBuffer textToSource(String text, boolean escapeUnicode, String indent) {
    FastStringBuffer buf = new FastStringBuffer(text.length() + 16);
    buf.append('"');
    int len = text.length();
    for (int i = 0; i < len; i++) {
      char ch = text.charAt(i);
      switch (ch) {
        case '\n':
          buf.append("\\n");
          if (indent != null && i < len - 1) {
            buf.append("\" +\n").append(indent).append('"');
          }
          break;
        case '\r': buf.append("\\r"); break;
        case '\t': buf.append("\\t"); break;
        case '\b': buf.append("\\b"); break;
        case '\f': buf.append("\\f"); break;
        case '"': buf.append("\\\""); break;
        case '\\': buf.append("\\\\"); break;
        default:
          if (ch < 32 || (escapeUnicode && ch > 126)) {
            buf.append("\\u");
            buf.append(Hex.chars[(ch >> 12) & 15]).append(Hex.chars[(ch >> 8) & 15]);
            buf.append(Hex.chars[(ch >> 4) & 15]).append(Hex.chars[ch & 15]);
          }
          else {
            buf.append(ch);
          }
      }
    }
    buf.append('"');
    return buf;
  }

  /**
   * The text of Java string literal source: surrounding quotes are dropped and escapes decoded.
   * Several literals joined with '+' give their joined text.
   */
  public static FastStringBuffer sourceToText(String source) {
    FastStringBuffer buf = new FastStringBuffer(source.length());
    int len = source.length();
    boolean inLiteral = false;
    boolean quoted = source.indexOf('"') >= 0;
    for (int i = 0; i < len; i++) {
      char ch = source.charAt(i);
      if (quoted && ch == '"') {
        inLiteral = !inLiteral;
        continue;
      }
      if (quoted && !inLiteral) {
        continue;
      }
      if (ch == '\\' && i + 1 < len) {
        int[] end = new int[1];
        buf.append(unescape(source, i + 1, end));
        i = end[0] - 1;
      }
      else {
        buf.append(ch);
      }
    }
    return buf;
  }

  /**
   * The character of a Java char literal with its opening quote removed: "a'" gives 'a' and
   * "\\n'" gives a newline.
   */
  public static char charFromString(String str) {
    if (str.length() > 1 && str.charAt(0) == '\\') {
      return unescape(str, 1, new int[1]);
    }
    return str.charAt(0);
  }

  // Decodes the escape whose code starts at index (just after the backslash); end[0] receives the
  // index after it.
  private static char unescape(String s, int index, int[] end) {
    char ch = s.charAt(index);
    end[0] = index + 1;
    switch (ch) {
      case 'n': return '\n';
      case 'r': return '\r';
      case 't': return '\t';
      case 'b': return '\b';
      case 'f': return '\f';
      case 'u': {
        int i = index;
        while (i < s.length() && s.charAt(i) == 'u') {
          i++;
        }
        if (i + 4 <= s.length()) {
          try {
            char c = (char)Integer.parseInt(s.substring(i, i + 4), 16);
            end[0] = i + 4;
            return c;
          }
          catch (NumberFormatException ex) {
          }
        }
        return ch;
      }
      default:
        if (ch >= '0' && ch <= '7') {
          int i = index;
          int v = 0;
          int max = ch <= '3' ? 3 : 2;
          while (i < s.length() && i - index < max && s.charAt(i) >= '0' && s.charAt(i) <= '7') {
            v = v * 8 + (s.charAt(i) - '0');
            i++;
          }
          end[0] = i;
          return (char)v;
        }
        return ch;
    }
  }
}
