package com.borland.jbuilder.jot;

import com.borland.primetime.node.Project;

/**
 * The code style generated Java follows: indents, braces and the kind of event adapters. The
 * settings are static and taken from the project last opened through initProperties.
 */
public class JotCodeGen {

  static final String TABS = "\t\t\t\t\t\t\t\t\t\t";
  static final String SPACES = "                                        ";

  public static final String CATEGORY = "codestyle";

  static boolean useTabs = false;
  static boolean braceOnSameLine = true;
  static int basicOffset = 2;
  static int continuedOffset = 4;
  static int labelOffset = -2;
  /**
   * 0: a named adapter class; 1: an anonymous adapter class.
   */
  static int eventAdapterType = 1;
  static boolean matchEventStyle = true;
  static boolean useBeansInstantiate = false;
  static String lineSeparator = "\n";

  /**
   * Reads the code style from the project's "codestyle" properties; missing ones keep the
   * defaults.
   */
  public static void initProperties(Project project) {
    if (project == null)
      return;
    braceOnSameLine = getBoolean(project, "braceOnSameLine", braceOnSameLine);
    useTabs = getBoolean(project, "useTabs", useTabs);
    matchEventStyle = getBoolean(project, "matchEventStyle", matchEventStyle);
    useBeansInstantiate = getBoolean(project, "useBeansInstantiate", useBeansInstantiate);
    basicOffset = getInt(project, "basicOffset", basicOffset);
    continuedOffset = getInt(project, "continuedOffset", continuedOffset);
    eventAdapterType = getInt(project, "eventAdapterType", eventAdapterType);
  }

  private static boolean getBoolean(Project project, String key, boolean def) {
    String value = project.getProperty(CATEGORY, key, null);
    return value == null ? def : Boolean.valueOf(value).booleanValue();
  }

  private static int getInt(Project project, String key, int def) {
    String value = project.getProperty(CATEGORY, key, null);
    try {
      return value == null ? def : Integer.parseInt(value.trim());
    }
    catch (NumberFormatException ex) {
      return def;
    }
  }

  /**
   * The indent of a level counted in columns.
   */
  public static String getIndent(int columns) {
    if (columns < 0)
      columns = 0;
    StringBuffer ws = new StringBuffer();
    if (useTabs) {
      for (; columns >= 8; columns -= 8)
        ws.append('\t');
    }
    for (; columns >= SPACES.length(); columns -= SPACES.length())
      ws.append(SPACES);
    ws.append(SPACES.substring(0, columns));
    return ws.toString();
  }

  public static String getIndentWhitespace(int columns) {
    return getIndent(columns);
  }

  public static int addBasicOffset(int columns) {
    return columns + basicOffset;
  }

  public static int addContinuedOffset(int columns) {
    return columns + continuedOffset;
  }

  /**
   * Where a block's braces open on the next line, the block's content is one basic offset in;
   * on the same line, it stays where it is.
   */
  public static int addContinuedBraceOffset(int columns) {
    return braceOnSameLine ? columns : columns + basicOffset;
  }

  public static int addLabelOffset(int columns) {
    return Math.max(0, columns + labelOffset);
  }

  /**
   * An empty pair of braces for a declaration at the given indent: " {\n<indent>}" or, with
   * braces on their own line, "\n<indent>{\n<indent>}".
   */
  public static String getContinuedBraces(int columns) {
    StringBuffer sb = new StringBuffer();
    if (braceOnSameLine)
      sb.append(" {" + lineSeparator);
    else
      sb.append(lineSeparator + getIndent(columns) + '{' + lineSeparator);
    sb.append(getIndent(columns));
    sb.append('}');
    return sb.toString();
  }

  public static int getEventAdapterType() {
    return eventAdapterType;
  }

  public static boolean isMatchEventStyle() {
    return matchEventStyle;
  }

  public static boolean isUseBeansInstantiate() {
    return useBeansInstantiate;
  }

  public static boolean isBraceOnSameLine() {
    return braceOnSameLine;
  }
}
