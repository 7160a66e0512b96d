package com.borland.jbuilder.cmt.editors;

import java.util.StringTokenizer;

/**
 * Converts between a string array and its text with a separator, e.g. {"a", "b"} and "a|b".
 */
class StringArrays {

  /** The parts of text between separators; empty parts are dropped, null text gives null. */
  static String[] arrayOfStrings(String text, String separators) {
    if (text == null)
      return null;
    StringTokenizer tokens = new StringTokenizer(text, separators);
    String[] result = new String[tokens.countTokens()];
    for (int i = 0; i < result.length; i++)
      result[i] = tokens.nextToken().trim();
    return result;
  }

  /** The parts joined with "|". */
  static String stringFromArray(String[] array) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < array.length; i++) {
      if (i > 0)
        buf.append('|');
      buf.append(array[i]);
    }
    return buf.toString();
  }
}
