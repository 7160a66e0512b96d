package com.borland.jbuilder.template.engine;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An ordered list of IdlObjects that is also an enumeration over them: nextElement moves a
 * cursor, currentElement is the element it last returned.
 */
public class IdlObjectEnumeration implements Enumeration {
  private Vector elements;
  private int index;

  public void addElement(IdlObject object) {
    elements.addElement(object);
  }

  public IdlObject elementAt(int i) {
    return (IdlObject)elements.elementAt(i);
  }

  public int size() {
    return elements.size();
  }

  public boolean hasMoreElements() {
    return index < elements.size();
  }

  public IdlObject nextElement() {
    return (IdlObject)elements.elementAt(index++);
  }

  public IdlObject currentElement() {
    return index > 0 ? (IdlObject)elements.elementAt(index - 1) : null;
  }

  public void removeElement(IdlObject object) {
    int i = elements.indexOf(object);
    if (i >= 0) {
      elements.removeElementAt(i);
      if (i < index)
        index--;
    }
  }

  public int indexOf(IdlObject object) {
    return elements.indexOf(object);
  }

  public void clear() {
    elements.clear();
    index = 0;
  }

  public IdlObjectEnumeration() {
    elements = new Vector();
  }

  /** A copy of the list, with its own cursor at the start. */
  public IdlObjectEnumeration(IdlObjectEnumeration other) {
    elements = other != null ? (Vector)other.elements.clone() : new Vector();
  }

  public IdlObjectEnumeration(Vector objects) {
    elements = (Vector)objects.clone();
  }
}
