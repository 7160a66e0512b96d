/*
 * Splits a command string on whitespace and replaces each parenthesised "$Name" group in a token
 * with the text returned by the MacroTable method listed for that name. The method is found and
 * called by reflection. expandToken walks one token through scan and match, which share the offset
 * field as their read position.
 */
package com.borland.jbuilder.ide;

import java.util.StringTokenizer;

public class MacroExpander extends StringTokenizer {
  private MacroTable table;
  private int offset = 0;

  public String match(String stream, int start, int end) {
    // The token keeps its parentheses, while the macro name excludes them. An unknown name or a
    // failed call returns the group unchanged.
    String token = stream.substring(start, end + 1);

    offset += token.length();

    if (token.indexOf('$') != -1) {
      String macro = stream.substring(start + 1, end);
      int count = table.getCount();

      for (int i = 0; i < count; i++) {
        if (macro.equals(MacroTable.MACRO_TABLE[i][0])) {
          try {
            return (String)table.getClass().
                getMethod(MacroTable.MACRO_TABLE[i][1], null).invoke(table, null);
          }
          catch (Exception e) {
            System.out.println(
                "Exception occured during invocation of " +
                MacroTable.MACRO_TABLE[i][1]);
            e.printStackTrace();
          }
        }
      }
    }

    return token;
  }

  public String scan(String str) {
    // Traced on "-d($OutputDir)x": the calls return "-d", then the expanded group (leaving offset
    // at 14), then "x".
    int openPos = str.indexOf('(', offset);
    int closePos = str.indexOf(')', offset);
    String append;

    if (openPos == offset && closePos > openPos) {
      append = match(str, openPos, closePos);
    }
    else {

      if (closePos == -1 || openPos == -1) {
        append = str.substring(offset, str.length());
      }
      else {
        append = str.substring(offset, openPos);
      }

      offset += append.length();
    }

    return append;
  }

  public String expandToken(String token) {
    int tokenLength = token.length();
    String appendStr = "";

    if (token.indexOf('(') == -1) {
      return token;
    }

    // Reset because offset is shared by every token.
    offset = 0;

    do {
      appendStr += scan(token);
    }
    while (offset < tokenLength);

    return appendStr;
  }

  public String toString() {
    String expanded = "";

    // Consumes the tokenizer, so a later toString or toArray sees no tokens.
    while (hasMoreTokens()) {
      expanded = expanded.concat( (expanded == "") ? "" : " ");
      expanded = expanded.concat(expandToken(nextToken()));
    }

    return expanded;
  }

  public String[] toArray() {
    // Slot 0 stays null and tokens fill from slot 1, so "run ($FilePath)" gives three slots with
    // null first.
    String[] list = new String[countTokens() + 1];
    int i = 1;

    while (hasMoreTokens()) {
      String token = nextToken();
      list[i++] = expandToken(token);
    }

    return list;
  }

  public MacroExpander(String path) {
    super(path);
    table = new MacroTable();
  }
}
