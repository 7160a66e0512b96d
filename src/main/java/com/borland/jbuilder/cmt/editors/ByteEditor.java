/*
 * Generates source that casts the text value to byte, e.g. new Byte((byte)5).
 */
package com.borland.jbuilder.cmt.editors;

public class ByteEditor extends B_Editor {
  public ByteEditor() {
  }

  public String getJavaInitializationString() {
    return "new Byte((byte)" + getAsText() + ")";
  }
}
