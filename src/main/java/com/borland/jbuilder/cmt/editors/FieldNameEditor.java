/*
 * The value is a String. setAsText trims the text and checks it one character at a time before
 * storing it, and the stored name is also used as its own initialization string.
 */
package com.borland.jbuilder.cmt.editors;

import com.borland.jbuilder.cmt.CmtPropertyEditor;
import com.borland.jbuilder.cmt.CmtPropertyState;

import java.beans.PropertyEditorSupport;

/**
 * Edits the name of a subcomponent's field; only a Java identifier is accepted.
 */
public class FieldNameEditor extends PropertyEditorSupport implements CmtPropertyEditor {
  /**
   * Set by setPropertyState, as CmtPropertyEditor requires.
   */
  CmtPropertyState propertyState;

  public void setPropertyState(CmtPropertyState state) {
    propertyState = state;
  }

  public String getAsText() {
    Object v = getValue();
    // A null value shows as empty text, and so it is also written as an empty initialization
    // string.
    return v != null ? v.toString() : "";
  }

  public void setAsText(String text) {
    String name = text != null ? text.trim() : "";
    // The first character must be one that can start an identifier, so "1abc" is rejected, and so
    // is text that is empty or only blanks.
    if (name.length() == 0 || !Character.isJavaIdentifierStart(name.charAt(0)))
      throw new IllegalArgumentException(text);
    // Every later character must be an identifier part: "my field" fails at the space, while "_x1"
    // passes.
    for (int i = 1; i < name.length(); i++)
      if (!Character.isJavaIdentifierPart(name.charAt(i)))
        throw new IllegalArgumentException(text);
    // The trimmed name is stored, so " abc " becomes abc.
    setValue(name);
  }

  public String getJavaInitializationString() {
    // The name is written as it is, without quotes, so it reads as a name in the source rather
    // than as a string literal.
    return getAsText();
  }
}
