package com.borland.jbuilder.editor;

import com.borland.primetime.editor.BasicStyleMap;
import com.borland.primetime.editor.Scanner;

import java.util.HashSet;

/**
 * Scanner for the languages with C-like tokens: keywords, identifiers, numbers, quoted strings,
 * line comments, block comments that may span lines (line state 1) and, where the language has
 * them, preprocessor lines.
 */
abstract class CodeScanner extends Scanner {
  private static final int IN_BLOCK_COMMENT = 1;

  private HashSet keywords = new HashSet();
  private boolean caseSensitive;
  private String[] lineComments;
  private boolean blockComments;
  private String quotes;
  private boolean preprocessor;

  protected CodeScanner(String[] keywords, boolean caseSensitive, String[] lineComments,
                        boolean blockComments, String quotes, boolean preprocessor) {
    for (int i = 0; i < keywords.length; i++)
      this.keywords.add(caseSensitive ? keywords[i] : keywords[i].toLowerCase());
    this.caseSensitive = caseSensitive;
    this.lineComments = lineComments;
    this.blockComments = blockComments;
    this.quotes = quotes;
    this.preprocessor = preprocessor;
  }

  private static boolean startsWith(char[] text, int pos, int end, String s) {
    if (end - pos < s.length())
      return false;
    for (int i = 0; i < s.length(); i++) {
      if (text[pos + i] != s.charAt(i))
        return false;
    }
    return true;
  }

  protected int scanLine(char[] text, int offset, int count, int state) {
    int end = offset + count;
    int p = offset;
    if (state == IN_BLOCK_COMMENT) {
      int close = endOfBlockComment(text, p, end);
      addRun((close == -1 ? end : close) - offset, BasicStyleMap.COMMENT);
      if (close == -1)
        return IN_BLOCK_COMMENT;
      p = close;
    }
    int firstNonBlank = p;
    while (firstNonBlank < end && (text[firstNonBlank] == ' ' || text[firstNonBlank] == '\t'))
      firstNonBlank++;
    if (preprocessor && state == 0 && firstNonBlank < end && text[firstNonBlank] == '#') {
      addRun(end - p, BasicStyleMap.PREPROCESSOR);
      return 0;
    }
    while (p < end) {
      char c = text[p];
      int start = p;
      if (Character.isWhitespace(c)) {
        while (p < end && Character.isWhitespace(text[p]))
          p++;
        addRun(p - start, BasicStyleMap.WHITESPACE);
        continue;
      }
      if (isLineComment(text, p, end)) {
        addRun(end - p, BasicStyleMap.COMMENT);
        return 0;
      }
      if (blockComments && startsWith(text, p, end, "/*")) {
        int close = endOfBlockComment(text, p + 2, end);
        addRun((close == -1 ? end : close) - start, BasicStyleMap.COMMENT);
        if (close == -1)
          return IN_BLOCK_COMMENT;
        p = close;
        continue;
      }
      if (quotes.indexOf(c) != -1) {
        p++;
        while (p < end && text[p] != c && text[p] != '\n') {
          if (text[p] == '\\' && p + 1 < end)
            p++;
          p++;
        }
        if (p < end && text[p] == c)
          p++;
        addRun(p - start, BasicStyleMap.STRING);
        continue;
      }
      if (Character.isDigit(c) || (c == '.' && p + 1 < end && Character.isDigit(text[p + 1]))) {
        while (p < end && (Character.isLetterOrDigit(text[p]) || text[p] == '.'))
          p++;
        addRun(p - start, BasicStyleMap.NUMBER);
        continue;
      }
      if (Character.isJavaIdentifierStart(c)) {
        while (p < end && Character.isJavaIdentifierPart(text[p]) && text[p] != '\u0000')
          p++;
        String word = new String(text, start, p - start);
        addRun(p - start, keywords.contains(caseSensitive ? word : word.toLowerCase()) ?
               BasicStyleMap.RESERVED_WORD : BasicStyleMap.IDENTIFIER);
        continue;
      }
      p++;
      addRun(1, BasicStyleMap.SYMBOL);
    }
    return 0;
  }

  private boolean isLineComment(char[] text, int p, int end) {
    for (int i = 0; i < lineComments.length; i++) {
      if (startsWith(text, p, end, lineComments[i]))
        return true;
    }
    return false;
  }

  /**
   * The position just after the closing "*&#47;", or -1 when the comment goes on.
   */
  private static int endOfBlockComment(char[] text, int p, int end) {
    while (p < end) {
      if (text[p] == '*' && p + 1 < end && text[p + 1] == '/')
        return p + 2;
      p++;
    }
    return -1;
  }
}
