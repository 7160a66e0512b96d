package com.borland.jbuilder.jot.cls;

/**
 * A Utf8 entry of the constant pool: a name or a signature.
 */
class Name extends ConstantPoolEntry {

  /**
   * The length of the decoded text.
   */
  int len;
  private String text;

  Name(String text) {
    this.text = text;
    len = text.length();
  }

  public String toString() {
    return text;
  }
}
