package com.borland.primetime.editor;

import javax.swing.event.DocumentEvent;

/**
 * Scanner that leaves every line without runs, so all text shows in the plain style.
 */
public class NullScanner extends Scanner {
  public void parse(DocumentEvent event) {
  }

  protected int scanLine(char[] text, int offset, int count, int state) {
    return state;
  }
}
