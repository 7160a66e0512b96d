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
      int index = -1, count = 0;
      do {
        // Starting from index -1 makes the first search begin at position 0.
        index = text.indexOf(separator, index + 1);
        if (index >= 0)
          separators[++count] = index;
      } while (index >= 0);
      separators[0] = count;
    }

    return separators;
  }
}
