/*
 * Maps an int property to named tags and Java source texts held in three parallel arrays.
 * getAsText and getJavaInitializationString look the value up by index and fall back to the plain
 * number when no tag matches.
 */
package com.borland.jbuilder.cmt.editors;

import java.beans.PropertyEditorSupport;

/**
 * Chooses an int property value from named constants; each has its tag and its Java text.
 */
class IntegerTagEditor extends PropertyEditorSupport {
  String[] tags;
  int[] values;
  String[] code;

  IntegerTagEditor(String[] tags, int[] values, String[] code) {
    this.tags = tags;
    this.values = values;
    this.code = code;
  }

  /**
   * Gives -1 for null, a non-Integer or an unmatched number.
   */
  int indexOf(Object value) {
    for (int i = 0; value instanceof Integer && i < values.length; i++)
      if (values[i] == ((Integer)value).intValue())
        return i;
    return -1;
  }

  public String[] getTags() {
    return tags;
  }

  public String getAsText() {
    int i = indexOf(getValue());
    return i >= 0 ? tags[i] : String.valueOf(getValue());
  }

  /**
   * Tags match exactly and case-sensitively before any number is parsed, so " LEFT " is not a tag
   * and throws.
   */
  public void setAsText(String text) throws IllegalArgumentException {
    for (int i = 0; i < tags.length; i++) {
      if (tags[i].equals(text)) {
        setValue(new Integer(values[i]));
        return;
      }
    }
    try {
      setValue(Integer.valueOf(text.trim()));
    }
    catch (NumberFormatException ex) {
      throw new IllegalArgumentException(text);
    }
  }

  public String getJavaInitializationString() {
    int i = indexOf(getValue());
    return i >= 0 ? code[i] : String.valueOf(getValue());
  }
}
