/*
 * Holds a parameter as two strings, its type text and its name, rather than as a parsed element;
 * its text is always rebuilt as "type name". Edits through setText split the new text and then
 * make the owning list rewrite all of its text.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.UserDataCollector;

/**
 * A parameter of a method, constructor or catch clause: its type as written and its name.
 */
class SrcParameter implements JotParameterDeclaration {

  SrcParameters owner;
  String type;
  String name;
  private Object[] userData;
  /**
   * Stays -1 until the owning list sets it from a parsed tree, so parameters added later report
   * -1.
   */
  int start = -1;
  int end = -1;

  SrcParameter(SrcParameters owner, String type, String name) {
    this.owner = owner;
    this.type = type;
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public JotType getType() {
    return new SrcClassIdentifier(type, owner.getSrcFile());
  }

  public String getText() {
    return type + " " + name;
  }

  public void setText(String text) {
    text = text.trim();
    // Splits at the last space: "final List<String> items" gives the type "final List<String>" and
    // the name "items". Text with no space becomes the type, with an empty name.
    int i = text.lastIndexOf(' ');
    type = i > 0 ? text.substring(0, i).trim() : text;
    name = i > 0 ? text.substring(i + 1) : "";
    // Rebuilds the owning list's text from all of its parameters.
    owner.rewrite();
  }

  public JotSourceElement getParent() {
    return owner.parent instanceof JotSourceElement ? (JotSourceElement)owner.parent : null;
  }

  public String toString() {
    return getText();
  }

  public int getStartPosition() {
    return start;
  }

  public int getEndPosition() {
    return end;
  }

  public Object getUserData(Object key) {
    return UserDataCollector.retrieve(userData, key);
  }

  public void addUserData(Object key, Object value) {
    userData = UserDataCollector.add(userData, key, value);
  }
}
