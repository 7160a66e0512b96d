package com.borland.jbuilder.cot;

import com.borland.primetime.util.FastStringBuffer;

/**
 * Class for generating code
 */
public class CotCodeGen {
  /**
   * Indent whitespace is cut from these in chunks of 10 tabs or 40 spaces.
   */
  static final String TABS = "\t\t\t\t\t\t\t\t\t\t";
  static final String SPACES = "                                        ";

  /**
   * These settings are static, so a change affects all code generated afterwards in this JVM.
   */
  static boolean useTabs = false;
  static boolean braceOnSameLine = true;
  static int tabSize = 2;
  /**
   * Read once when the class loads, so a later change to the property is not seen.
   */
  static String lineSeparator;
  static {
    lineSeparator = System.getProperty("line.separator", "\n");
  }

  /**
   * Returns braces, indented at the given level
   * @param indent The indent level
   * @return A string
   */
  public static String getIndentedBraces(int indent) {
    // With the defaults and indent 1 this yields " {", a newline, two spaces and "}". With braces
    // on separate lines, a newline and the indent also come before the opening brace.
    FastStringBuffer tStar = new FastStringBuffer();
    if (isBraceOnSameLine()) {
      tStar.append(" {" + lineSeparator);
    }
    else {
      tStar.append(lineSeparator + getIndentWhitespace(indent) + '{' + lineSeparator);
    }
    tStar.append(getIndentWhitespace(indent));
    tStar.append("}");
    return tStar.toString();
  }

  /**
   * Creates a string of whitespace to indent a certain number of levels
   */
  public static String getIndentWhitespace(int levels) {
    String ws = "";
    if (useTabs) {
      int remain = levels;
      while (remain >= TABS.length()) {
        ws += TABS;
        remain -= TABS.length();
      }
      ws += TABS.substring(0, remain);
    }
    else {
      // With tabSize 2, 25 levels give 50 spaces: one full 40-space chunk plus 10. A negative
      // level or tabSize makes substring throw.
      int spaces = levels * tabSize;
      int remain = spaces;
      while (remain >= SPACES.length()) {
        ws += SPACES;
        remain -= SPACES.length();
      }
      ws += SPACES.substring(0, remain);
    }
    return ws;
  }

  // *******************
  // ** Config items **
  // *******************

  /**
   * Sets whether to place braces on the current line or a separate line.
   * This property is initially <code>true</code>.  Used by getIndentedBraces().
   * @param same <code>true</code> to have braces on same line
   */
  public static void setBraceOnSameLine(boolean same) {
    braceOnSameLine = same;
  }

  /**
   * Gets the property set by setBraceOnSameLine
   * @return <code>true</code> if braces are placed on the same line
   */
  public static boolean isBraceOnSameLine() {
    return braceOnSameLine;
  }

  /**
   * Whether to use tabs to indent or not.
   * @param use <code>true</code> to use tabs, <code>false</code> to use spaces.
   */
  public static void setUseTabs(boolean use) {
    useTabs = use;
  }

  /**
   * Gets the property set by setUseTabs
   */
  public static boolean isUseTabs() {
    return useTabs;
  }

  /**
   * Sets the simulated tab size in spaces.  This only applies when useTabs is set to <code>false</code>
   * @param spaces The number of spaces in a tab.
   * @see #setUseTabs
   */
  public static void setTabSize(int spaces) {
    tabSize = spaces;
  }

  /**
   * Gets the property set by setTabSize
   * @return The tab size in spaces.  This is only used when useTabs is <code>false</code>
   * @see #setUseTabs
   */
  public static int getTabSize() {
    return (tabSize);
  }
}
