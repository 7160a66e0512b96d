/*
 * Finds the span of modifier keywords at the start of a declaration, passing over annotations, and
 * converts between that text and java.lang.reflect.Modifier bits. The constructor fixes the span,
 * getValue reads bits from its text, and setValue writes it again.
 */
package com.borland.jbuilder.jot.src;

import java.lang.reflect.Modifier;

/**
 * The modifier keywords of a declaration, with the blanks after them. Annotations before them
 * are passed over and kept.
 */
class SrcModifiers extends SrcSimpleElement {

  /**
   * The word at index i stands for bit 1 << i, which lines up with the Modifier constants; the
   * null entry fills the INTERFACE slot, which has no keyword here.
   */
  static final String[] names = {
    "public", "private", "protected", "static", "final", "synchronized", "volatile", "transient",
    "native", null, "abstract", "strictfp"
  };

  /**
   * The modifiers this kind of declaration allows; setValue drops any other bits.
   */
  private int mask;

  SrcModifiers(SrcSimpleElement parent, int start, int end, int mask) {
    // Start and end both begin at start; the scan below sets the real span.
    super(MODIFIERS, parent, parent.buffer, start, start);
    this.mask = mask;
    int pos = skipAnnotations(start, end);
    int first = -1;
    while (pos < end) {
      int e = identifierEnd(pos, end);
      // The scan stops at the first word that is not a modifier, such as a return type or the
      // name.
      if (e == pos || bit(new String(buffer, pos, e - pos)) == 0)
        break;
      if (first < 0)
        first = pos;
      pos = skipBlanks(e, end);
      pos = skipAnnotations(pos, end);
    }
    // With no modifier, the element is an empty span after any annotations, so setValue inserts
    // keywords there.
    startPosition = first >= 0 ? first : pos;
    endPosition = pos;
  }

  boolean isItem() {
    return false;
  }

  private int skipAnnotations(int pos, int end) {
    pos = skipBlanks(pos, end);
    // "@interface" declares an annotation type rather than using one, so the skip stops there.
    while (pos < end && buffer[pos] == '@' && !(pos + 9 < end && new String(buffer, pos + 1, 9).equals("interface"))) {
      int e = pos + 1;
      // The annotation's name, qualified or not
      while (e < end && (Character.isJavaIdentifierPart(buffer[e]) || buffer[e] == '.'))
        e++;
      e = skipBlanks(e, end);
      if (e < end && buffer[e] == '(') {
        // Depth counting keeps nested parentheses in annotation arguments together.
        int depth = 0;
        for (; e < end; e++) {
          if (buffer[e] == '(')
            depth++;
          else if (buffer[e] == ')' && --depth == 0) {
            e++;
            break;
          }
        }
      }
      pos = skipBlanks(e, end);
    }
    return pos;
  }

  static int bit(String name) {
    for (int i = 0; i < names.length; i++) {
      if (names[i] != null && names[i].equals(name))
        return 1 << i;
    }
    return 0;
  }

  int getValue() {
    int value = 0;
    String s = getText();
    int i = 0;
    while (i < s.length()) {
      while (i < s.length() && !Character.isJavaIdentifierStart(s.charAt(i)))
        i++;
      int e = i;
      while (e < s.length() && Character.isJavaIdentifierPart(s.charAt(e)))
        e++;
      // Words that are not modifiers add 0; e.g. "public static " yields 1 | 8 = 9.
      value |= bit(s.substring(i, e));
      i = e;
    }
    return value;
  }

  /**
   * Writes the modifiers of value that this declaration can have, in the usual order.
   */
  void setValue(int value) {
    // Modifier.toString writes the keywords in its fixed order. The trailing blank separates them
    // from the next token, and a value with no allowed bits empties the span.
    String s = Modifier.toString(value & mask);
    replaceText(s.length() > 0 ? s + " " : "");
  }
}
