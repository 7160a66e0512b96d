/*
 * Declares an editable block of statements that lists its statements and method calls and builds
 * new code from text. Every add method takes a JotMarker and an after flag to place the new code,
 * and all but addBlankLine return the new element as a typed view such as JotIf, JotTry or
 * JotAssignment. Statements, method calls and variable declarations can also be removed.
 * getIndentLevel and getComparableLocation accompany the placement, as getComparableLocation does
 * in JotClassSource.
 */
package com.borland.jbuilder.jot;

public interface JotCodeBlock extends JotSourceElement {
  public JotStatement[] getStatements();
  public JotMethodCall[] getMethodCalls();
  public int getIndentLevel();
  public int getComparableLocation(JotMarker where);
  public JotStatement addStatement(JotMarker where, boolean after, String text);
  public JotStatement addStatement(JotMarker where, boolean after, boolean block, String text);
  public void removeStatement(JotStatement statement);
  public JotMethodCall addMethodCall(JotMarker where, boolean after, String objectName, String methodCall);
  public void removeMethodCall(JotMethodCall call);
  public JotVariableDeclaration addVariableDeclaration(JotMarker where, boolean after, String typeName, String name);
  public void removeVariableDeclaration(JotVariableDeclaration declaration);
  public JotAssignment addAssignment(JotMarker where, boolean after, String lhs, String rhs);
  public JotIf addIfStatement(JotMarker where, boolean after, String condition);
  public JotIf addIfStatement(JotMarker where, boolean after, String condition, boolean hasElse);
  public JotFor addForStatement(JotMarker where, boolean after, String control);
  /**
   * Two try forms: a list of catch types with a finally flag, or one exception type and name.
   */
  public JotTry addTryStatement(JotMarker where, boolean after, String[] catches, boolean hasFinally);
  public JotTry addTryStatement(JotMarker where, boolean after, String exceptionType, String exceptionName);
  public JotStatement addReturnStatement(JotMarker where, boolean after, String value);
  public JotComment addComment(JotMarker where, boolean after, int format, String text);
  public void addBlankLine(JotMarker where, boolean after);
}
