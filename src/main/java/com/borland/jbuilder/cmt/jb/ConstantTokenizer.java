package com.borland.jbuilder.cmt.jb;

/**
 * Splits the text of an array initializer ({ {"a", "b"}, {"c", "d"}, }) into its constants, in
 * order: "a", "b", "c", "d" as written in the source (quotes and escapes kept). Braces and commas
 * inside string or char literals don't count.
 */
class ConstantTokenizer {
  String text;
  int pos;

  ConstantTokenizer(String text) {
    this.text = text;
  }

  /**
   * The next constant's source text, trimmed; at the end, the given default.
   */
  String getNextConstant(String atEnd) {
    int len = text.length();
    while (pos < len) {
      char c = text.charAt(pos);
      if (Character.isWhitespace(c) || c == '{' || c == '}' || c == ',')
        pos++;
      else
        break;
    }
    if (pos >= len)
      return atEnd;
    int start = pos;
    char quote = 0;
    while (pos < len) {
      char c = text.charAt(pos);
      if (quote != 0) {
        if (c == '\\')
          pos++;
        else if (c == quote)
          quote = 0;
      }
      else if (c == '"' || c == '\'')
        quote = c;
      else if (c == ',' || c == '}' || c == '{')
        break;
      pos++;
    }
    return text.substring(start, Math.min(pos, len)).trim();
  }
}
