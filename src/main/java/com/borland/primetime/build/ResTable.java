package com.borland.primetime.build;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * ErrorMessages reads these by index, so entries must keep their positions.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
      "Building",                               // 0 progress window title
      "Cancel",                                 // 1 progress window button
      "Stop the build",                         // 2 button tool tip
      "Preparing build...",                     // 3 first status line
      "Build cancelled.",                       // 4 message after a cancelled build
      "Help on this error",                     // 5 compiler error context action
      "\"{0}\": {1} at line {2}, column {3}",  // 6 compiler error message text
      "Build failed: {0}",                      // 7 unexpected failure of a task
      "",                                       // 8
      "",                                       // 9
      "",                                       // 10
      "",                                       // 11
      "",                                       // 12
      "",                                       // 13
      "",                                       // 14
      "Compiler",                               // 15 message pane tab of the build
    };
  }
}
