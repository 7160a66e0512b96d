/*
 * Builds the text of a new comment from plain text. format splits the text into lines, wraps each
 * line in the chosen comment syntax and indents the following lines to the parent's indent level.
 * The constructor stores the result as the element's text.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotComment;

/**
 * A comment put into the source: format 0 is a block comment, 1 line comments, 2 a
 * documentation comment. Blank text (or format -1) makes a blank line.
 */
class SrcComment extends SrcElement implements JotComment {

  SrcComment(SrcSimpleElement parent, int format, String text) {
    super(COMMENT, parent, format(format, text, parent.getIndentLevel()));
  }

  int textKind() {
    return -1;
  }

  static String format(int format, String text, int indent) {
    if (format < 0 || text == null || text.trim().length() == 0)
      return "";
    String nl = "\n" + JotCodeGen.getIndent(indent);
    // Splits on \n or \r\n and keeps trailing empty lines because of the -1 limit, so "a\n" gives
    // the lines "a" and "".
    String[] lines = text.split("\r?\n", -1);
    StringBuffer sb = new StringBuffer();
    switch (format) {
    case 1:
      for (int i = 0; i < lines.length; i++) {
        if (i > 0)
          sb.append(nl);
        sb.append("// ").append(lines[i]);
      }
      break;
    case 2:
      sb.append("/**");
      for (int i = 0; i < lines.length; i++)
        sb.append(nl).append(" * ").append(lines[i]);
      sb.append(nl).append(" */");
      break;
    default:
      sb.append("/* ");
      for (int i = 0; i < lines.length; i++) {
        if (i > 0)
          sb.append(nl).append(" * ");
        sb.append(lines[i]);
      }
      sb.append(" */");
    }
    return sb.toString();
  }
}
