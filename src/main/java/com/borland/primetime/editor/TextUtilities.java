package com.borland.primetime.editor;

import java.awt.FontMetrics;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;

/**
 * Static text helpers for editor actions: lines, words (Java identifier characters), tab columns
 * and blank lines.
 */
public class TextUtilities {

  private static boolean isWordChar(char c) {
    return Character.isJavaIdentifierPart(c) && c != '\u0000';
  }

  private static void checkOffset(Document doc, int offs) throws BadLocationException {
    if (offs < 0 || offs > doc.getLength())
      throw new BadLocationException("No word at " + offs, offs);
  }

  public static Element getLineElement(JTextComponent c, int offs) {
    Element root = c.getDocument().getDefaultRootElement();
    return root.getElement(root.getElementIndex(offs));
  }

  /**
   * Start of the word the caret is in or just behind; from a word start, the start of the word
   * before.
   */
  public static int getWordStart(JTextComponent c, int offs) throws BadLocationException {
    Document doc = c.getDocument();
    checkOffset(doc, offs);
    String text = doc.getText(0, offs);
    int i = offs;
    while (i > 0 && !isWordChar(text.charAt(i - 1)))
      i--;
    while (i > 0 && isWordChar(text.charAt(i - 1)))
      i--;
    return i;
  }

  /**
   * End of the word the caret is in; from a word end or between words, the end of the next word.
   */
  public static int getWordEnd(JTextComponent c, int offs) throws BadLocationException {
    Document doc = c.getDocument();
    checkOffset(doc, offs);
    int length = doc.getLength();
    String text = doc.getText(offs, length - offs);
    int i = 0;
    while (i < text.length() && !isWordChar(text.charAt(i)))
      i++;
    while (i < text.length() && isWordChar(text.charAt(i)))
      i++;
    return offs + i;
  }

  /**
   * Start of the word after the one the caret is in.
   */
  public static int getNextWord(JTextComponent c, int offs) throws BadLocationException {
    Document doc = c.getDocument();
    checkOffset(doc, offs);
    int length = doc.getLength();
    String text = doc.getText(offs, length - offs);
    int i = 0;
    while (i < text.length() && isWordChar(text.charAt(i)))
      i++;
    while (i < text.length() && !isWordChar(text.charAt(i)))
      i++;
    return offs + i;
  }

  public static int getPreviousWord(JTextComponent c, int offs) throws BadLocationException {
    return getWordStart(c, offs);
  }

  /**
   * Visual column (0-based) of an offset within a line, with tabs expanded to tabSize stops.
   */
  public static int getTabbedTextPosition(JTextComponent c, Element line, int tabSize, int offsetInLine)
      throws BadLocationException {
    String text = c.getDocument().getText(line.getStartOffset(), offsetInLine);
    int col = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '\t' && tabSize > 0)
        col = (col / tabSize + 1) * tabSize;
      else
        col++;
    }
    return col;
  }

  public static int getTabbedTextWidth(Segment s, FontMetrics metrics, int x, TabExpander e, int startOffset) {
    return Utilities.getTabbedTextWidth(s, metrics, x, e, startOffset);
  }

  public static boolean isBlankLine(char[] text) {
    for (int i = 0; i < text.length; i++) {
      if (!Character.isWhitespace(text[i]))
        return false;
    }
    return true;
  }

  public static boolean isBlankLine(EditorPane editor, Element line) {
    try {
      int start = line.getStartOffset();
      int end = Math.min(line.getEndOffset(), editor.getDocument().getLength());
      return isBlankLine(editor.getDocument().getText(start, end - start).toCharArray());
    }
    catch (BadLocationException e) {
      return true;
    }
  }

  /**
   * The text around pos up to (not including) the nearest delimiter on either side.
   */
  public static String ripTextAt(EditorPane editor, int pos, String delimiters) {
    return ripTextAt(editor, pos, delimiters, delimiters);
  }

  /**
   * The text around pos: leftward up to a character of leftDelimiters, rightward up to a character
   * of rightDelimiters.
   */
  public static String ripTextAt(EditorPane editor, int pos, String leftDelimiters, String rightDelimiters) {
    try {
      Document doc = editor.getDocument();
      String text = doc.getText(0, doc.getLength());
      if (pos < 0 || pos > text.length())
        return "";
      int start = pos;
      while (start > 0 && leftDelimiters.indexOf(text.charAt(start - 1)) == -1)
        start--;
      int end = pos;
      while (end < text.length() && rightDelimiters.indexOf(text.charAt(end)) == -1)
        end++;
      return text.substring(start, end);
    }
    catch (BadLocationException e) {
      return "";
    }
  }
}
