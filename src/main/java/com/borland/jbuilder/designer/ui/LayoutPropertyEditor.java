/*
 * Converts layout constraints between text, value and Java source: XYConstraints as four
 * comma-separated integers, any other value as its string form.
 */
package com.borland.jbuilder.designer.ui;

import com.borland.jbcl.layout.XYConstraints;

import java.beans.PropertyEditorSupport;
import java.util.StringTokenizer;

/**
 * Editor of a layout's constraints shown as the "<Bconstraints>" property: XYConstraints as
 * "x, y, width, height" (written as new XYConstraints(...)), string constraints as themselves.
 */
class LayoutPropertyEditor extends PropertyEditorSupport {

  public String getAsText() {
    Object v = getValue();
    if (v instanceof XYConstraints) {
      XYConstraints c = (XYConstraints) v;
      return c.getX() + ", " + c.getY() + ", " + c.getWidth() + ", " + c.getHeight();
    }
    return v != null ? v.toString() : "";
  }

  public void setAsText(String text) throws IllegalArgumentException {
    // The text is parsed as four numbers when the value is XYConstraints, or when there is no
    // value and a comma follows the first character, as in "1, 2, 30, 40".
    if (getValue() instanceof XYConstraints || getValue() == null && text.indexOf(',') > 0) {
      // Commas and spaces both split tokens, so "1,2 30 ,40" gives 1, 2, 30, 40, and any tokens
      // after the fourth are ignored.
      StringTokenizer st = new StringTokenizer(text, ", ");
      int[] n = new int[4];
      try {
        for (int i = 0; i < 4; i++) {
          n[i] = Integer.parseInt(st.nextToken());
        }
      }
      catch (Exception e) {
        // Fewer than four tokens, or a token that is not an integer, fails here with the whole
        // text as the message.
        throw new IllegalArgumentException(text);
      }
      setValue(new XYConstraints(n[0], n[1], n[2], n[3]));
    }
    else {
      // Empty text clears the value to null.
      setValue(text.length() > 0 ? text : null);
    }
  }

  public String getJavaInitializationString() {
    Object v = getValue();
    if (v instanceof XYConstraints) {
      XYConstraints c = (XYConstraints) v;
      return "new XYConstraints(" + c.getX() + ", " + c.getY() + ", " + c.getWidth() + ", " + c.getHeight() + ")";
    }
    if (v instanceof String) {
      return "\"" + v + "\"";
    }
    return "null";
  }
}
