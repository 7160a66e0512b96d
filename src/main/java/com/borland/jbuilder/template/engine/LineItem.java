package com.borland.jbuilder.template.engine;

/**
 * One line of text: a line of a template, or an entry of a list shown to the user (the name of
 * an IDL interface), which is its text.
 */
public class LineItem {
  private String text;

  public String getText() {
    return text;
  }

  public String toString() {
    return text;
  }

  public LineItem(String text) {
    this.text = text;
  }
}
