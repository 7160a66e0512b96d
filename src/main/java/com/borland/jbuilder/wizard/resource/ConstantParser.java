package com.borland.jbuilder.wizard.resource;

/**
 * Walks a Java source text and hands out its string literals one by one, skipping comments and
 * character literals. Each literal comes back with its quotes; getPosition() tells where it
 * starts.
 */
class ConstantParser {

  private String source;
  private ResPage1 page;
  private int index;
  private int position = -1;

  ConstantParser(String source, ResPage1 page) {
    this.source = source != null ? source : "";
    this.page = page;
  }

  /**
   * The next string literal ("text", quotes included), or null at the end of the text.
   */
  String getNextConstant(ResPage1 page) {
    int length = source.length();
    while (index < length) {
      char c = source.charAt(index);
      if (c == '/' && index + 1 < length && source.charAt(index + 1) == '/') {
        int end = source.indexOf('\n', index);
        index = end < 0 ? length : end + 1;
      }
      else if (c == '/' && index + 1 < length && source.charAt(index + 1) == '*') {
        int end = source.indexOf("*/", index + 2);
        index = end < 0 ? length : end + 2;
      }
      else if (c == '\'') {
        index = skipQuoted(index, '\'');
      }
      else if (c == '"') {
        position = index;
        index = skipQuoted(index, '"');
        return source.substring(position, index);
      }
      else
        index++;
    }
    position = -1;
    return null;
  }

  /**
   * Where the last literal given out starts in the text, or -1.
   */
  int getPosition() {
    return position;
  }

  private int skipQuoted(int start, char quote) {
    int i = start + 1;
    while (i < source.length()) {
      char c = source.charAt(i);
      if (c == '\\')
        i += 2;
      else if (c == quote || c == '\n')
        return i + 1;
      else
        i++;
    }
    return source.length();
  }
}
