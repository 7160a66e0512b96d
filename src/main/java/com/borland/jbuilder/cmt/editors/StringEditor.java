package com.borland.jbuilder.cmt.editors;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for String; its Java text is a quoted, escaped literal.
 */
public class StringEditor extends PropertyEditorSupport {
  public StringEditor() {
  }

  public String getAsText() {
    Object v = getValue();
    return v != null ? v.toString() : "";
  }

  public void setAsText(String text) {
    setValue(text);
  }

  public String getJavaInitializationString() {
    return textToSource((String) getValue());
  }

  /**
   * The Java source of a string: "a\"b\n" for a"b and a newline; "null" for null. Characters
   * outside printable ASCII are written as unicode escapes.
   */
  public static String textToSource(String text) {
    if (text == null)
      return "null";
    StringBuffer b = new StringBuffer(text.length() + 2);
    b.append('"');
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '"': b.append("\\\""); break;
        case '\\': b.append("\\\\"); break;
        case '\n': b.append("\\n"); break;
        case '\r': b.append("\\r"); break;
        case '\t': b.append("\\t"); break;
        case '\f': b.append("\\f"); break;
        case '\b': b.append("\\b"); break;
        default:
          if (c < 0x20 || c > 0x7e) {
            String hex = Integer.toHexString(c);
            b.append("\\u");
            for (int j = hex.length(); j < 4; j++)
              b.append('0');
            b.append(hex);
          }
          else
            b.append(c);
      }
    }
    b.append('"');
    return b.toString();
  }
}
