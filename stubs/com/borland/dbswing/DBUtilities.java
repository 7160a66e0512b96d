/*
 * Stand-in for the maker's com.borland.dbswing.DBUtilities (not obtainable): text helpers
 * for message dialogs.
 */
package com.borland.dbswing;

public class DBUtilities {
  static final int WIDTH = 60;

  /** Breaks long lines at spaces so that no line is much wider than 60 characters. */
  public static String getWrappedText(String text) {
    if (text == null)
      return null;
    StringBuilder out = new StringBuilder(text.length() + 8);
    int lineStart = 0;
    for (int i = 0; i < text.length(); i++) {
      char ch = text.charAt(i);
      if (ch == '\n')
        lineStart = out.length() + 1;
      if (ch == ' ' && out.length() - lineStart >= WIDTH) {
        out.append('\n');
        lineStart = out.length();
        continue;
      }
      out.append(ch);
    }
    return out.toString();
  }
}
