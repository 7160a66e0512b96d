/*
 * Declares an editable class held as source: setters for name, modifiers and superclass, and add
 * and remove pairs for interfaces, methods, constructors, fields, init blocks, inner classes and
 * comments. Each add method takes a JotMarker and an after flag that place the new element. Each
 * add except addBlankLine returns the new element, whose type the matching remove method accepts.
 * getDeclaredModifiers sits beside the getModifiers inherited from JotClass.
 */
package com.borland.jbuilder.jot;

public interface JotClassSource extends JotClass, JotSourceElement {
  public void setName(String name);
  public void setModifiers(int modifiers);
  public int getDeclaredModifiers();
  public void setSuperclass(String superclass);
  public JotType addInterface(JotMarker where, boolean after, String interfaceName);
  public void removeInterface(JotType ifc);
  public JotMethodSource addMethod(JotMarker where, boolean after, String typeName, String name);
  /**
   * A second way to add a method, taking the same arguments as addMethod.
   */
  public JotMethodSource addMethodDeclaration(JotMarker where, boolean after, String typeName, String name);
  public void removeMethod(JotMethod method);
  public JotConstructorSource addConstructor(JotMarker where, boolean after);
  public void removeConstructor(JotConstructor constructor);
  public JotFieldDeclaration addField(JotMarker where, boolean after, String typeName, String name);
  public void removeField(JotField field);
  public JotInitBlock addInitBlock(JotMarker where, boolean after, int flags);
  public void removeInitBlock(JotInitBlock block);
  public JotInnerClass addInnerClass(JotMarker where, boolean after, String name, boolean isInterface);
  public void removeInnerClass(JotInnerClass inner);
  public JotComment addComment(JotMarker where, boolean after, int format, String text);
  public JotComment getComment(JotMarker where, boolean after);
  public void removeComment(JotComment comment);
  public void addBlankLine(JotMarker where, boolean after);
  public int getComparableLocation(JotMarker where);
  public JotSourceFile getDeclaringFile();
}
