/*
 * Supplies the English command-line help and OpenTool diagnostic texts as one ordered string array
 * for a StringArrayResourceBundle.
 */
package com.borland.primetime;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable () {
    // Entries are held by position, so inserting or removing one shifts every later index; texts
    // containing {0} or {1} are MessageFormat patterns whose values the caller supplies.
    strings = new String[] {
      "Available command-line flags:",
      "Blocking {0} initialization",
      "  -{0}: {1}",
      "-{0} <args>",
      "-{0}",
      "Display help on command-line flags",
      "help",
      "  When invoked without arguments 'help' displays a list of recognized",
      "  command-line flags and a brief description of each.  Invoking help with",
      "  one or more arguments provides a more detailed description of the",
      "  specified commands and their arguments.",
      "    -help",
      "    -help flag1 flag2 flag3",
      "  Note that arguments must be typed without a leading hyphen.",
      "*** Ignoring duplicate OpenTool {0}",
      "*** OpenTool {0} does not define 'public static void initOpenTool(byte, byte)'",
      "*** OpenTool {0} failed to initialize",
      "{0}: Unrecognized command-line flag",
      "Use -verbose for details on OpenTool failures",
      "Display OpenTools loading diagnostics"
    };
  }
}
