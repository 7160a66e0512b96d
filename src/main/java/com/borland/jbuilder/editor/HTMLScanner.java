/*
 * Splits each line of HTML, XML or JSP text into styled runs and returns a state that carries an
 * unclosed comment, JSP block or tag into the next line. scanLine dispatches on the current state.
 * TEXT looks for an opening construct, IN_TAG and IN_ACTION split attributes until a closing '>',
 * "/>" or "?>", and the three block states run to their terminator through scanTo and find.
 * startsWith lowercases the text before comparing, so every pattern is written in lowercase.
 * getMetaContent works apart from scanning: it searches a whole buffer for a meta tag mentioning
 * content-type and extracts its content attribute through attributeValue.
 */
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.Scanner;

/**
 * Scanner for HTML, JSP and XML: tags and their attributes, attribute values, comments, and JSP
 * scripting, directives and actions. Comments, JSP blocks and tags may span lines; the line state
 * says which one is open.
 */
public class HTMLScanner extends Scanner {
  /**
   * These values are returned by scanLine and passed back in for the next line; TEXT (0) means
   * nothing is open, and the default branch handles it.
   */
  private static final int TEXT = 0;
  private static final int IN_TAG = 1;
  private static final int IN_COMMENT = 2;
  private static final int IN_SCRIPTING = 3;
  private static final int IN_DIRECTIVE = 4;
  private static final int IN_ACTION = 5;

  public HTMLScanner() {
  }

  /**
   * Only the text side is lowercased, so "<JSP:include" matches the pattern "jsp:" after its '<'.
   */
  private static boolean startsWith(char[] text, int pos, int end, String s) {
    if (end - pos < s.length())
      return false;
    for (int i = 0; i < s.length(); i++) {
      if (Character.toLowerCase(text[pos + i]) != s.charAt(i))
        return false;
    }
    return true;
  }

  /**
   * The position after the first occurrence of s at or after pos, or -1.
   */
  private static int find(char[] text, int pos, int end, String s) {
    // Every start position is tried, including pos itself; for "a-->b" searched from 1 with "-->",
    // the result is 4, just past the '>'.
    for (; pos < end; pos++) {
      if (startsWith(text, pos, end, s))
        return pos + s.length();
    }
    return -1;
  }

  /**
   * Runs to the given terminator in one style; returns the position reached, or -1 when the
   * construct goes on past the line.
   */
  private int scanTo(char[] text, int p, int end, String terminator, int style) {
    // The run covers everything from p through the terminator, or up to the line end when the
    // terminator is missing.
    int close = find(text, p, end, terminator);
    addRun((close == -1 ? end : close) - p, style);
    return close;
  }

  protected int scanLine(char[] text, int offset, int count, int state) {
    int end = offset + count;
    int p = offset;
    // Each branch below either returns or advances p by at least one character with a run, so the
    // loop ends.
    while (p < end) {
      int start = p;
      switch (state) {
        // The block states search from the start of the continuing line, so the terminator may be
        // its first characters.
        case IN_COMMENT:
          p = scanTo(text, p, end, "-->", HTMLStyleMap.COMMENT);
          if (p == -1)
            return IN_COMMENT;
          // After the terminator, the rest of the same line is scanned as text.
          state = TEXT;
          continue;
        case IN_SCRIPTING:
          p = scanTo(text, p, end, "%>", HTMLStyleMap.JSP_SCRIPTING);
          if (p == -1)
            return IN_SCRIPTING;
          state = TEXT;
          continue;
        case IN_DIRECTIVE:
          p = scanTo(text, p, end, "%>", HTMLStyleMap.JSP_DIRECTIVE);
          if (p == -1)
            return IN_DIRECTIVE;
          state = TEXT;
          continue;
        // Attribute tokens inside a tag; IN_ACTION differs only in the style of the closing run,
        // and both states outlive the line end because the method returns state.
        case IN_TAG:
        case IN_ACTION:
          char c = text[p];
          if (Character.isWhitespace(c)) {
            while (p < end && Character.isWhitespace(text[p]))
              p++;
            addRun(p - start, HTMLStyleMap.WHITESPACE);
          }
          else if (c == '>' || (c == '/' && p + 1 < end && text[p + 1] == '>') ||
                   (c == '?' && p + 1 < end && text[p + 1] == '>')) {
            // '>' takes one character, "/>" and "?>" take two; the closing run gets the action or
            // tag style of the open construct.
            p += c == '>' ? 1 : 2;
            addRun(p - start, state == IN_ACTION ? HTMLStyleMap.JSP_ACTION : HTMLStyleMap.HTML_TAG);
            state = TEXT;
          }
          else if (c == '"' || c == '\'') {
            // A quoted value ends at the matching quote or, when unterminated, at the line end; a
            // backslash does not escape the quote here.
            p++;
            while (p < end && text[p] != c && text[p] != '\n')
              p++;
            if (p < end && text[p] == c)
              p++;
            addRun(p - start, HTMLStyleMap.STRING);
          }
          else if (c == '=') {
            p++;
            addRun(1, HTMLStyleMap.SYMBOL);
          }
          else {
            // An attribute name runs until whitespace, '=', '>', a quote or "/>"; a '/' not
            // followed by '>' stays in the name.
            while (p < end && !Character.isWhitespace(text[p]) && "=>\"'".indexOf(text[p]) == -1 &&
                   !(text[p] == '/' && p + 1 < end && text[p + 1] == '>'))
              p++;
            if (p == start)
              p++;
            addRun(p - start, HTMLStyleMap.HTML_ATTRIBUTE);
          }
          continue;
        // Openers are tried from most to least specific, so "<%@" is checked before "<%" and a
        // directive is not taken for scripting.
        default:
          if (startsWith(text, p, end, "<!--")) {
            state = IN_COMMENT;
            p = scanTo(text, p, end, "-->", HTMLStyleMap.COMMENT);
            if (p == -1)
              return IN_COMMENT;
            state = TEXT;
          }
          else if (startsWith(text, p, end, "<%@")) {
            p = scanTo(text, p, end, "%>", HTMLStyleMap.JSP_DIRECTIVE);
            if (p == -1)
              return IN_DIRECTIVE;
          }
          else if (startsWith(text, p, end, "<%")) {
            // For example, "<%>" counts as a complete scripting block, because find starts at p
            // and matches "%>" one character later.
            p = scanTo(text, p, end, "%>", HTMLStyleMap.JSP_SCRIPTING);
            if (p == -1)
              return IN_SCRIPTING;
          }
          else if (text[p] == '<' && p + 1 < end &&
                   (Character.isLetter(text[p + 1]) || "/!?".indexOf(text[p + 1]) != -1)) {
            // Both "<jsp:..." and "</jsp:..." count as JSP actions, in any case.
            boolean action = startsWith(text, p + 1, end, "jsp:") || startsWith(text, p + 1, end, "/jsp:");
            p++;
            // The name run stops at whitespace, '>' or a "/>" that does not follow the '<' at
            // once; "<br/>" yields the run "<br" and leaves "/>" to the tag state, while "</>"
            // keeps its '/' in the run "</".
            while (p < end && !Character.isWhitespace(text[p]) && text[p] != '>' &&
                   !(text[p] == '/' && p > start + 1 && p + 1 < end && text[p + 1] == '>'))
              p++;
            // Only the '<' and the name are styled here; attributes and the closing bracket are
            // handled by the tag states, possibly on later lines.
            addRun(p - start, action ? HTMLStyleMap.JSP_ACTION : HTMLStyleMap.HTML_TAG);
            state = action ? IN_ACTION : IN_TAG;
          }
          else if (Character.isWhitespace(text[p])) {
            while (p < end && Character.isWhitespace(text[p]))
              p++;
            addRun(p - start, HTMLStyleMap.WHITESPACE);
          }
          else {
            // Plain text is cut at '<' and at whitespace, so each possible tag start reaches the
            // branches above.
            while (p < end && text[p] != '<' && !Character.isWhitespace(text[p]))
              p++;
            // A '<' that opened nothing stops the loop at once, as in "a < b"; forcing one
            // character moves the scan past it.
            if (p == start)
              p++;
            addRun(p - start, HTMLStyleMap.PLAIN);
          }
      }
    }
    // Returning state rather than 0 lets an open tag continue its attribute scanning on the next
    // line.
    return state;
  }

  /**
   * The content attribute of the text's &lt;meta http-equiv="Content-Type" ...&gt; tag, e.g.
   * "text/html; charset=UTF-8", or null when there is none.
   */
  public String getMetaContent(char[] buf) {
    String text = new String(buf);
    // Matching uses the lowercased copy, while the value is cut from the original text, so the
    // returned content keeps its case.
    String lower = text.toLowerCase();
    int pos = 0;
    while ((pos = lower.indexOf("<meta", pos)) != -1) {
      int close = lower.indexOf('>', pos);
      // With no '>' after this "<meta", no later meta tag can close either, so null is final.
      if (close == -1)
        return null;
      String tag = lower.substring(pos, close);
      // Any meta tag that contains content-type anywhere qualifies; one without a usable content
      // attribute is skipped, and the search goes on.
      if (tag.indexOf("content-type") != -1) {
        String value = attributeValue(text.substring(pos, close), tag, "content");
        if (value != null)
          return value;
      }
      pos = close;
    }
    return null;
  }

  /**
   * Accepts name only as a separate word after whitespace, followed by optional blanks, '=' and
   * blanks; in <meta http-equiv="Content-Type" content="text/html"> the "content" inside the
   * quotes follows a quote and is skipped.
   */
  private static String attributeValue(String tag, String lowerTag, String name) {
    int pos = 0;
    while ((pos = lowerTag.indexOf(name, pos)) != -1) {
      int p = pos + name.length();
      boolean wordStart = pos > 0 && Character.isWhitespace(lowerTag.charAt(pos - 1));
      while (p < tag.length() && Character.isWhitespace(tag.charAt(p)))
        p++;
      if (wordStart && p < tag.length() && tag.charAt(p) == '=') {
        p++;
        while (p < tag.length() && Character.isWhitespace(tag.charAt(p)))
          p++;
        if (p < tag.length() && (tag.charAt(p) == '"' || tag.charAt(p) == '\'')) {
          // A quoted value runs to the matching quote, or to the end of the tag text when
          // unclosed.
          int q = tag.indexOf(tag.charAt(p), p + 1);
          return tag.substring(p + 1, q == -1 ? tag.length() : q);
        }
        // An unquoted value stops only at whitespace, so content=text/html/ gives "text/html/".
        int q = p;
        while (q < tag.length() && !Character.isWhitespace(tag.charAt(q)))
          q++;
        return tag.substring(p, q);
      }
      // The search resumes past the name, so the same occurrence is not found again.
      pos = p;
    }
    return null;
  }
}
