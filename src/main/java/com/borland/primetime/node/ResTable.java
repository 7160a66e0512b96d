package com.borland.primetime.node;

import com.borland.primetime.util.StringArrayResourceBundle;

/**
 * Strings of the node model, looked up by position through ResourceStrings.
 */
public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    // Ids index this array directly, so each entry must keep its position.
    this.strings = new String[] {
      "Project file",
      "Text file",
      "GIF image",
      "All recognized files",
      "All recognized file types",
      "JPEG image"
    };
  }
}
