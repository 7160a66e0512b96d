package com.borland.jbuilder.cmt.editors;

/**
 * Property editor for type Double.
 */
public class DoubleEditor
  extends D_Editor
{
  /// IDE interface

  /**
   * Answers a String which can be executed in Java source code and
   * will achieve the value represented by the receiver.
   */
  public String getJavaInitializationString() {
    // Wraps the text form in a constructor call. If getAsText() returns 2.5, this gives "new
    // Double(2.5)".
    return (
        new StringBuffer("new Double(")
            .append(getAsText()).append(")")
        ).toString();
  }
}
