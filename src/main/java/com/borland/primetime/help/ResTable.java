package com.borland.primetime.help;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Fixed table of user-visible strings for this package, addressed by position. A mnemonic entry
 * is read with charAt(0), so it must stay at least one character long.
 */
public class ResTable extends StringArrayResourceBundle
{
  public ResTable()
  {
    strings = new String[]
        {
        "Help",                                    // 0 viewer title
        "Help topics",                             // 1
        "Shows the help topics",                   // 2
        "H",                                       // 3
        "Context help",                            // 4
        "Shows help for the focused window",       // 5
        "C",                                       // 6
        "Help",                                    // 7 help delegate
        "Shows help for the current selection",    // 8
        "H",                                       // 9
        "<H3>Help topic not found</H3>{0}",        // 10
        };
  }
}
