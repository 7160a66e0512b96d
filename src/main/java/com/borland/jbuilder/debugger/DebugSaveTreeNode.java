package com.borland.jbuilder.debugger;

/**
 * Extends DebugTreeNode for use with saving of DebugSaveTree items to a project file.
 */
public abstract class DebugSaveTreeNode
    extends DebugTreeNode {

  /** The value for this variable is used to create save strings */
  public static final char SAVE_SEPARATOR = ',';

  /**
   * This method is used to generate the string that is put into the project file for each
   * node.
   */
  public abstract String createSaveString();

  /**
   * Finds the positions of the separator in a save string, so that it is easy to
   * create the individual strings. Element 0 of the returned array holds the number
   * of separators found, followed by their positions. Returns null if text is null.
   */
  public static int[] findSeparators(String text, char separator) {
    int separators[] = null;
    if (text != null) {
      // A string holds at most length separators, plus one slot for the count, so the array cannot
      // overflow. For example, "a,b,c" gives [2, 1, 3, …].
      separators = new int[ text.length()  + 1];
      int count = 0;
      // A separator after a backslash belongs to the text (see escape) and is skipped.
      for (int index = 0; index < text.length(); index++) {
        if (text.charAt(index) == '\\')
          index++;
        else if (text.charAt(index) == separator)
          separators[++count] = index;
      }
      separators[0] = count;
    }

    return separators;
  }

  /**
   * Puts a backslash before each backslash, ',' and '&', so that a field of a save string can
   * hold them.
   */
  public static String escape(String text) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      if ("\\,&".indexOf(text.charAt(i)) >= 0)
        buf.append('\\');
      buf.append(text.charAt(i));
    }
    return buf.toString();
  }

  /**
   * Inverse of escape: drops each backslash and keeps the character after it.
   */
  public static String unescape(String text) {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == '\\' && i + 1 < text.length())
        i++;
      buf.append(text.charAt(i));
    }
    return buf.toString();
  }
}
