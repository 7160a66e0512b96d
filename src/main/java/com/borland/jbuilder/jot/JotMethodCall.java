/*
 * Declares an editable method call: method name, object name and full name each have a setter,
 * arguments can be added at a marker or removed, and a call can carry a nested call, read through
 * getNestedMethodCall, added through addNestedMethodCall and flagged by isNested.
 */
package com.borland.jbuilder.jot;

public interface JotMethodCall extends JotExpression {
  public String getMethodName();
  public void setMethodName(String name);
  public String getObjectName();
  public void setObjectName(String name);
  public String getFullName();
  public void setFullName(String name);
  public JotExpression[] getArguments();
  public JotExpression addArgument(JotMarker where, boolean after, String text);
  public void removeArgument(JotExpression argument);
  public boolean isNested();
  public JotMethodCall getNestedMethodCall();
  public JotMethodCall addNestedMethodCall(String text);
}
