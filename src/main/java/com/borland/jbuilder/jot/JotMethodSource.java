/*
 * Declares a method held as source, with its code block, setters for name, modifiers, return type
 * and parameter text, and marker-placed adds for parameters and throw specifiers.
 */
package com.borland.jbuilder.jot;

public interface JotMethodSource extends JotMethod, JotSourceElement {
  public JotCodeBlock getCodeBlock();
  public void setName(String name);
  public void setModifiers(int modifiers);
  public void setReturnType(String type);
  public void setParameterText(String text);
  public JotParameterDeclaration addParameter(JotMarker where, boolean after, String typeName, String name);
  public JotType addThrowSpecifier(JotMarker where, boolean after, String typeName);
}
