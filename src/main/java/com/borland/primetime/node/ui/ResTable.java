/*
 * Supplies a string-array resource bundle holding nine fixed English texts: button captions, list
 * labels, a prompt and its dialog title, and a message with a {0} placeholder.
 */
package com.borland.primetime.node.ui;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle
{
  public ResTable()
  {
    this.strings = new String[] { "Add", "Associated extensions:", "Custom file type definitions", "File Types", "Enter new extension", "Add Custom Extension", "The extension \"{0}\" is predefined", "Recognized file types:", "Remove" };
  }
}
