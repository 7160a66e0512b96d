package com.borland.jbuilder.cmt.editors;

import java.beans.PropertyEditorSupport;

/**
 * Chooses a String from fixed tags; each tag has its own Java text.
 */
public class StringTagEditor extends PropertyEditorSupport {
  String[] tags;
  String[] code;

  public StringTagEditor(String[] tags, String[] code) {
    this.tags = tags;
    this.code = code;
  }

  public String[] getTags() {
    return tags;
  }

  public String getAsText() {
    Object v = getValue();
    return v != null ? v.toString() : null;
  }

  public void setAsText(String text) {
    setValue(text);
  }

  /** The code given for the tag; a value that is no tag becomes a string literal. */
  public String getJavaInitializationString() {
    Object v = getValue();
    for (int i = 0; tags != null && i < tags.length; i++)
      if (tags[i].equals(v))
        return code[i];
    return StringEditor.textToSource((String) v);
  }
}
