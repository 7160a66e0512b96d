/*
 * Holds the superclass name of a class's extends clause. The name is read from the source span of
 * the extends tree, or set later through setSuperclass, which rewrites the whole clause text.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotType;
import com.sun.source.tree.Tree;

/**
 * The extends clause of a class, " extends Name"; its start is set by the class.
 */
class SrcSuperclass extends SrcSimpleElement {

  private String name;

  SrcSuperclass(SrcSimpleElement parent, Tree extending) {
    super(SUPERCLASS, parent, parent.buffer, extending);
    // The name is the exact source text of the span, so a qualified name stays qualified as
    // written.
    name = new String(buffer, startPosition, endPosition - startPosition);
  }

  /**
   * An empty clause with no tree, for a class without extends; setSuperclass turns it into "
   * extends Name".
   */
  SrcSuperclass(SrcSimpleElement parent) {
    super(SUPERCLASS, parent, "");
    tree = null;
  }

  boolean isItem() {
    return false;
  }

  int textKind() {
    return -1;
  }

  JotType getSuperclass() {
    return new SrcClassIdentifier(name, getSrcFile());
  }

  void setSuperclass(String name) {
    this.name = name;
    replaceText(" extends " + name);
  }
}
