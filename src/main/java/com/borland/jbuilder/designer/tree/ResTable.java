/*
 * Resource bundle that supplies the package's user-visible strings, such as action names, progress
 * messages and error texts, as one ordered array. The bundle holds only the array, with no keys,
 * so entries are told apart by order alone, and inserting or moving one changes which text every
 * later position gives. Placeholders such as {0} and {1} are left for the caller to fill in.
 */
package com.borland.jbuilder.designer.tree;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {
  public ResTable() {
    strings = new String[] {
      "Activate Designer",
      "Activate Designer",
      "Failed to create {0} in {1}",
      "Copy",
      "Cut",
      "Closing designer...",
      "Customizer...",
      "Invoke Customizer",
      "Customizer...",
      "z",
      "Activate designer",
      "Parse error in source",
      "Opening {0}...",
      "Paste",
      "Parsing component...",
      "Redo",
      "{0} is a read-only file",
      "Rename error",
      "Rename",
      "e",
      "Rename Subcomponent",
      "Rename component",
      "Serialize component...",
      "Serialize component",
      "Serialize...",
      "S",
      "Starting designers...",
      "Undo",
    };
  }
}
