package com.borland.primetime.vfs;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Strings of the virtual file system, looked up by position through VfsStrings.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Ids index this array directly, so each entry must keep its position.
    this.strings = new String[] {
      "No filesystem for "
    };
  }
}
