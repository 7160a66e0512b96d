package com.borland.jbuilder.template.engine;

/**
 * One line of text: a line of a template, or an entry of a list shown to the user (the name of
 * an IDL interface), which is its text.
 */
public class LineItem {
  private String text;
  private int lineNumber;

  public String getText() {
    return text;
  }

  public int getLineNumber() {
    return lineNumber;
  }

  public String toString() {
    return text;
  }

  public LineItem(String text, int lineNumber) {
    this.text = text;
    this.lineNumber = lineNumber;
  }

  public LineItem(String text) {
    this(text, 0);
  }
}
