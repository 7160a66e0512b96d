/*
 * Walks the character buffer it inherits from Scanner. The constructors prime the first token.
 * Each nextToken call saves the previous token's positions, skips white space and comments, then
 * classifies the next characters as a word, number, string, char, operator or end of input. The
 * public fields describe only the current token: its code, its packed and raw start positions, and
 * its name or literal value.
 */
package com.borland.jbuilder.insight.java;

import com.borland.compiler.frontend.Scanner;
import com.borland.compiler.interfaces.Storage;
import com.borland.compiler.symtab.Name;
import com.borland.compiler.symtab.Proj;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * The tokenizer of JavaInsightParser. Positions are packed line and column, as the compiler's
 * trees count them: (line << 10) + column, both starting at 1.
 * Tokens: 1 identifier, 2 char, 3 string, 4 int, 5 long, 6 float, 7 double literal, 10 to 18
 * . , ; ( ) [ ] { }, 20 to 56 operators, 60 to 111 keywords, 112 end of input.
 */
class Lexer extends Scanner {
  /**
   * The code of the current token, as listed in the class comment; 0 for a character that starts
   * no token.
   */
  public int token;
  public int pos;
  public int endPos;
  /**
   * The end of the token before this one, copied from endPos at the start of nextToken.
   */
  public int prevEndPos;
  public Name name;
  public int curPos;
  /**
   * Raw buffer index of the current token's start, unlike pos, which is packed line and column.
   */
  public int bpos;
  public int lastbpos;
  public int lastpos;
  public int lastErrPos = -1;
  public long longValue;
  public double doubleValue;
  public String stringValue;
  public boolean deprecated;
  public boolean unaryMinus;

  /**
   * Index of the next unread character, counted from offset in buf.
   */
  private int cp;

  /**
   * A keyword's token is 60 plus its index here, so "abstract" is 60, "class" 64, "int" 102 and
   * "assert" 111. Reordering the list changes the codes.
   */
  private static final String[] keywords = {
    "abstract", "break", "case", "catch", "class", "const", "continue", "default", "do", "else",
    "extends", "final", "finally", "for", "if", "implements", "import", "interface", "native", "new",
    "package", "private", "protected", "public", "return", "static", "super", "switch", "synchronized", "this",
    "volatile", "throw", "throws", "transient", "try", "while", "instanceof", "boolean", "byte", "char",
    "double", "float", "int", "long", "short", "void", "null", "goto", "true", "false",
    "strictfp", "assert"
  };
  private static final HashMap keywordTokens = new HashMap();
  // operators, longest first, with their tokens
  private static final String[] operators = {
    ">>>=", "<<=", ">>=", ">>>", "+=", "-=", "*=", "/=", "&=", "|=", "^=", "%=", "<<", ">>", "==", "<=",
    ">=", "!=", "++", "--", "||", "&&", "+", "-", "!", "%", "^", "&", "*", "|", "~", "/", ">", "<", "?",
    ":", "=", ".", ",", ";", "(", ")", "[", "]", "{", "}"
  };
  /**
   * Paired by index with operators. Because operators lists longer spellings first, nextToken's
   * first match is the longest one: ">>>=" is tried before ">>" and ">". Both arrays must keep the
   * same length and order; for example "." maps to 10 and "(" to 13.
   */
  private static final int[] operatorTokens = {
    54, 52, 53, 43, 44, 45, 46, 47, 48, 49, 50, 51, 41, 42, 37, 38,
    39, 40, 35, 36, 55, 56, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32,
    33, 34, 10, 11, 12, 13, 14, 15, 16, 17, 18
  };

  static {
    // Fills the word-to-token map once, when the class loads.
    for (int i = 0; i < keywords.length; i++)
      keywordTokens.put(keywords[i], new Integer(60 + i));
  }

  /**
   * Reads the first token at once, so token and its fields are valid right after construction.
   */
  public Lexer(Storage source) throws IOException {
    super(source);
    nextToken();
  }

  public Lexer(byte[] bytes, int offset, int length) throws IOException {
    super(decode(bytes, offset, length), 0, decode(bytes, offset, length).length);
    nextToken();
  }

  private static char[] decode(byte[] bytes, int offset, int length) {
    // Uses the default charset unless the current project names an encoding. A name
    // Charset.forName rejects throws IllegalArgumentException, which leaves the default in place.
    Charset charset = Charset.defaultCharset();
    try {
      if (Proj.cur != null && Proj.cur.encoding != null)
        charset = Charset.forName(Proj.cur.encoding);
    } catch (IllegalArgumentException e) {
    }
    return new String(bytes, offset, length, charset).toCharArray();
  }

  private char at(int i) {
    // Returns character 0 past the end, so look-ahead such as at(cp + 1) needs no bounds check.
    return i < length ? buf[offset + i] : (char)0;
  }

  public void nextToken() {
    // These must be saved before the skip below moves cp and the fields are overwritten.
    prevEndPos = endPos;
    lastpos = pos;
    lastbpos = bpos;
    skipWhiteSpaceAndComments();
    int start = cp;
    bpos = start;
    pos = curPos = linePos(start);
    // End of input yields token 112 with endPos equal to pos.
    if (cp >= length) {
      token = 112;
      endPos = pos;
      return;
    }
    char c = at(cp);
    if (Character.isJavaIdentifierStart(c)) {
      while (cp < length && Character.isJavaIdentifierPart(at(cp)))
        cp++;
      String word = new String(buf, offset + start, cp - start);
      // Keywords take their code from the map; any other word is token 1 with its Name.
      Integer keywordToken = (Integer)keywordTokens.get(word);
      if (keywordToken != null) {
        token = keywordToken.intValue();
      } else {
        token = 1;
        name = Name.fromString(word);
      }
    } else if (Character.isDigit(c) || (c == '.' && Character.isDigit(at(cp + 1)))) {
      scanNumber();
    } else if (c == '"') {
      cp++;
      StringBuffer sb = new StringBuffer();
      // Stops at the closing quote or at a line end, so a string missing its closing quote ends at
      // the line with no error.
      while (cp < length && at(cp) != '"' && at(cp) != '\n' && at(cp) != '\r')
        sb.append(scanChar());
      // The closing quote is consumed only when present.
      if (at(cp) == '"')
        cp++;
      stringValue = sb.toString();
      token = 3;
    } else if (c == '\'') {
      cp++;
      // Scans one character, with escapes. An empty literal '' gives value 0.
      longValue = cp < length && at(cp) != '\'' ? scanChar() : 0;
      if (at(cp) == '\'')
        cp++;
      token = 2;
    } else {
      // Token 0 with a one-character advance covers any character that matches no operator.
      token = 0;
      for (int i = 0; i < operators.length; i++) {
        if (startsWith(operators[i])) {
          token = operatorTokens[i];
          cp += operators[i].length();
          break;
        }
      }
      if (token == 0)
        cp++;
    }
    endPos = linePos(cp);
  }

  private boolean startsWith(String s) {
    for (int i = 0; i < s.length(); i++) {
      if (at(cp + i) != s.charAt(i))
        return false;
    }
    // All characters matched; the operator must also lie wholly inside the input.
    return cp + s.length() <= length;
  }

  private char scanChar() {
    char c = at(cp++);
    if (c != '\\')
      return c;
    c = at(cp++);
    switch (c) {
    case 'n': return '\n';
    case 't': return '\t';
    case 'b': return '\b';
    case 'r': return '\r';
    case 'f': return '\f';
    case 'u':
      while (at(cp) == 'u')
        cp++;
      int v = 0;
      for (int i = 0; i < 4 && Character.digit(at(cp), 16) >= 0; i++)
        v = v * 16 + Character.digit(at(cp++), 16);
      return (char)v;
    default:
      // Up to three octal digits, so "\101" gives 1*64 + 0*8 + 1 = 65, 'A'.
      if (c >= '0' && c <= '7') {
        int o = c - '0';
        for (int i = 0; i < 2 && at(cp) >= '0' && at(cp) <= '7'; i++)
          o = o * 8 + (at(cp++) - '0');
        return (char)o;
      }
      // Other escaped characters, such as \\, \" and \', stand for themselves.
      return c;
    }
  }

  private void scanNumber() {
    int start = cp;
    int radix = 10;
    // Hex literals skip "0x" and are never real; "0x1F" is read below as 1*16 + 15 = 31.
    if (at(cp) == '0' && (at(cp + 1) == 'x' || at(cp + 1) == 'X')) {
      radix = 16;
      cp += 2;
      start = cp;
      while (Character.digit(at(cp), 16) >= 0)
        cp++;
    } else {
      boolean real = false;
      while (Character.isDigit(at(cp)))
        cp++;
      // A '.' makes the literal real unless an identifier follows it. So "1.5" and "1." are real,
      // while "3.length" gives the int 3 and leaves '.' as the next token.
      if (at(cp) == '.' && Character.isDigit(at(cp + 1)) || at(cp) == '.' && !Character.isJavaIdentifierStart(at(cp + 1))) {
        real = true;
        cp++;
        while (Character.isDigit(at(cp)))
          cp++;
      }
      if (at(cp) == 'e' || at(cp) == 'E') {
        real = true;
        cp++;
        if (at(cp) == '+' || at(cp) == '-')
          cp++;
        while (Character.isDigit(at(cp)))
          cp++;
      }
      char suffix = at(cp);
      // Real literals are parsed from the text without their suffix. An unparsable text gives 0.
      // Token 7 is the result unless an f suffix makes it 6; "2f" parses "2" to 2.0 with token 6.
      if (suffix == 'f' || suffix == 'F' || suffix == 'd' || suffix == 'D' || real) {
        String text = new String(buf, offset + start, cp - start);
        try {
          doubleValue = Double.parseDouble(text);
        } catch (NumberFormatException e) {
          doubleValue = 0;
        }
        token = 7;
        if (suffix == 'f' || suffix == 'F') {
          token = 6;
          cp++;
        } else if (suffix == 'd' || suffix == 'D') {
          cp++;
        }
        return;
      }
      // A leading 0 with more digits means octal, so "017" is 1*8 + 7 = 15.
      if (at(start) == '0' && cp - start > 1)
        radix = 8;
    }
    // Accumulates with no range check, so values past the long range wrap without error.
    long v = 0;
    for (int i = start; i < cp; i++)
      v = v * radix + Character.digit(at(i), radix);
    longValue = v;
    token = 4;
    // An L suffix is consumed and makes the token 5.
    if (at(cp) == 'l' || at(cp) == 'L') {
      token = 5;
      cp++;
    }
  }

  private void skipWhiteSpaceAndComments() {
    for (;;) {
      char c = at(cp);
      if (cp >= length) {
        return;
      } else if (Character.isWhitespace(c) || c == 26) {
        cp++;
      } else if (c == '/' && at(cp + 1) == '/') {
        // The line end itself is left for the white-space branch.
        while (cp < length && at(cp) != '\n' && at(cp) != '\r')
          cp++;
      } else if (c == '/' && at(cp + 1) == '*') {
        int start = cp;
        cp += 2;
        while (cp < length && !(at(cp) == '*' && at(cp + 1) == '/'))
          cp++;
        cp = Math.min(length, cp + 2);
        // a documentation comment marks the next declaration deprecated
        if (at(start + 2) == '*' && new String(buf, offset + start, cp - start).indexOf("@deprecated") >= 0)
          deprecated = true;
      } else {
        return;
      }
    }
  }

  /**
   * Gives text for messages: 64 gives "'class'", 10 gives "'.'", and a code with no spelling, such
   * as 0, gives "<token 0>".
   */
  public String tokenName(int token) {
    if (token == 1)
      return "<identifier>";
    if (token >= 2 && token <= 7)
      return "<literal>";
    if (token == 112)
      return "<EOF>";
    if (token >= 60 && token < 60 + keywords.length)
      return "'" + keywords[token - 60] + "'";
    for (int i = 0; i < operatorTokens.length; i++) {
      if (operatorTokens[i] == token)
        return "'" + operators[i] + "'";
    }
    return "<token " + token + ">";
  }
}
