package com.borland.jbuilder.cmt.editors;

import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

/**
 * Property editor for String[][]: shown and typed as rows separated by ";" of strings joined by
 * "|", written as an array initializer.
 */
public class String2DArrayEditor extends PropertyEditorSupport {

  /**
   * For {{"a", "b"}, {"c", "d"}}: new String[][] {{"a", "b"}, {"c", "d"}}, one row a line when
   * multiLine.
   */
  static String javaInitializationForArrayOfStringArrays(String[][] array, boolean multiLine) {
    if (array == null)
      return "null";
    StringBuffer buf = new StringBuffer("new String[][] {");
    for (int i = 0; i < array.length; i++) {
      if (i > 0)
        buf.append(", ");
      if (multiLine)
        buf.append("\n\t\t");
      buf.append(array[i] == null ? "null" : StringArrayEditor.javaInitializationForArrayOfStrings(array[i]).substring("new String[] ".length()));
    }
    return buf.append('}').toString();
  }

  public String getAsText() {
    String[][] array = (String[][])getValue();
    if (array == null)
      return "";
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < array.length; i++) {
      if (i > 0)
        buf.append(';');
      buf.append(array[i] == null ? "" : StringArrays.stringFromArray(array[i]));
    }
    return buf.toString();
  }

  public void setAsText(String text) {
    if (text == null || text.length() == 0) {
      setValue(null);
      return;
    }
    StringTokenizer rows = new StringTokenizer(text, ";");
    String[][] array = new String[rows.countTokens()][];
    for (int i = 0; i < array.length; i++)
      array[i] = StringArrays.arrayOfStrings(rows.nextToken(), "|");
    setValue(array);
  }

  public String getJavaInitializationString() {
    return javaInitializationForArrayOfStringArrays((String[][])getValue(), false);
  }
}
