package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotValue;
import com.sun.source.tree.Tree;

import java.lang.reflect.Modifier;

/**
 * A field of a class.
 */
class SrcFieldDeclaration extends SrcVariableDeclaration implements JotFieldDeclaration {

  SrcFieldDeclaration(SrcSimpleElement parent, Tree tree) {
    super(FIELD, parent, tree);
  }

  SrcFieldDeclaration(SrcSimpleElement parent, String text) {
    super(FIELD, parent, text);
  }

  boolean isItem() {
    return true;
  }

  int getModifierMask() {
    return Modifier.fieldModifiers();
  }

  public int getTag() {
    return tag;
  }

  public String getObjectName() {
    return getName();
  }

  public String getMemberName() {
    return getName();
  }

  public String getFullName() {
    JotClass c = getDeclaringClass();
    return c != null ? c.getName() + "." + getName() : getName();
  }

  public JotClass getDeclaringClass() {
    for (SrcSimpleElement e = parent; e != null; e = e.parent) {
      if (e instanceof SrcClassInterface)
        return (JotClass)e;
    }
    return null;
  }

  /**
   * The field's value as far as the source tells it: that of a literal initializer.
   */
  public JotValue getValue(Object object) {
    return new SrcValue(this);
  }

  /**
   * The fields of an interface are public, static and final without saying so.
   */
  public int getModifiers() {
    int modifiers = super.getModifiers();
    JotClass c = getDeclaringClass();
    if (c != null && c.isInterface())
      modifiers |= Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
    return modifiers;
  }
}
