package com.borland.jbuilder.cmt.editors;

import java.beans.PropertyEditorSupport;

/**
 * Property editor for String[]: shown and typed as the strings joined by "|", written as an array
 * initializer.
 */
public class StringArrayEditor extends PropertyEditorSupport {

  /** For {"a", "b"}: new String[] {"a", "b"}; for null: null. */
  static String javaInitializationForArrayOfStrings(String[] array) {
    if (array == null)
      return "null";
    StringBuffer buf = new StringBuffer("new String[] {");
    for (int i = 0; i < array.length; i++) {
      if (i > 0)
        buf.append(", ");
      buf.append(StringEditor.textToSource(array[i]));
    }
    return buf.append('}').toString();
  }

  public String getAsText() {
    String[] array = (String[])getValue();
    return array == null ? "" : StringArrays.stringFromArray(array);
  }

  public void setAsText(String text) {
    setValue(text == null || text.length() == 0 ? null : StringArrays.arrayOfStrings(text, "|"));
  }

  public String getJavaInitializationString() {
    return javaInitializationForArrayOfStrings((String[])getValue());
  }
}
