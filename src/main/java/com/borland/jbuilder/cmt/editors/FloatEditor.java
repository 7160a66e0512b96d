package com.borland.jbuilder.cmt.editors;

/**
 * Property editor for type Float.
 */
public class FloatEditor
  extends F_Editor
{
  /**
   * Answers a String which can be executed in Java source code and
   * will achieve the value represented by the receiver.
   */
  public String getJavaInitializationString() {
    // Text 1.5 gives "new Float(1.5)". With no value the argument becomes the text "null".
    return (
        new StringBuffer("new Float(")
            .append(getAsText()).append(")")
        ).toString();
  }
}
