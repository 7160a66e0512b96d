package com.borland.jbuilder.wizard.jbx;

/**
 * One line of a BeanInsight result list: its text and its kind
 * (0 plain, 1 a class found, 2 a problem, 3 a section header).
 */
class ResultEntry {
  String text;
  int kind;

  ResultEntry(String text, int kind) {
    this.text = text;
    this.kind = kind;
  }

  String getText() {
    return text;
  }

  int getKind() {
    return kind;
  }

  public String toString() {
    return text;
  }
}
