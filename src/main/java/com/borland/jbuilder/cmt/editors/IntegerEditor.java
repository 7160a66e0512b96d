package com.borland.jbuilder.cmt.editors;

/**
 * Property editor for type Integer.
 */
public class IntegerEditor extends I_Editor
{
    /// IDE interface

    /**
         * Answers a String which can be executed in Java source code and
         * will achieve the value represented by the receiver.
         */
  public String getJavaInitializationString()
  {
    // If getAsText() returns 42, this gives "new Integer(42)".
    return (new StringBuffer("new Integer(")
      .append(getAsText())
      .append(")")
    ).toString();
  }

}
