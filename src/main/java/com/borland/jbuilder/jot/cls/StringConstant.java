package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;

/**
 * class StringConstant: a String constant; its text is a Utf8 entry, resolved once the whole
 * pool is read.
 */
class StringConstant extends ClsValue {

  int index;
  Name value;
  private ClsClass owner;

  public boolean isPrimitive() {
    return false;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("\"");
    String s = getText();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
      case '"': sb.append("\\\""); break;
      case '\\': sb.append("\\\\"); break;
      case '\n': sb.append("\\n"); break;
      case '\r': sb.append("\\r"); break;
      case '\t': sb.append("\\t"); break;
      default:
        if (c < ' ' || c > '~') {
          String hex = Integer.toHexString(c);
          sb.append("\\u0000".substring(0, 6 - hex.length())).append(hex);
        }
        else
          sb.append(c);
      }
    }
    return sb.append('"').toString();
  }

  public int getInt() {
    throw new IllegalArgumentException();
  }

  public Object get() {
    return getText();
  }

  public JotClass getType() {
    return owner.findJotClass("java.lang.String");
  }

  public String getText() {
    return value != null ? value.toString() : "";
  }

  StringConstant(ClsClass owner, int index) {
    this.owner = owner;
    this.index = index;
  }
}
