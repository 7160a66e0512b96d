package com.borland.jbuilder.cmt.jb;

import java.beans.PropertyEditorSupport;

/**
 * Edits an event's value: the name of its handler method, or nothing.
 */
class JbEventPropertyEditor extends PropertyEditorSupport {
  public String getAsText() {
    Object v = getValue();
    return v != null ? v.toString() : "";
  }

  /** An empty or null text clears the handler. */
  public void setAsText(String text) {
    setValue(text == null || text.trim().length() == 0 ? null : text.trim());
  }

  public String getJavaInitializationString() {
    Object v = getValue();
    return v != null ? v.toString() : "null";
  }
}
