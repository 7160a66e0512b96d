package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotConstructorSource;
import com.sun.source.tree.Tree;

/**
 * A constructor of a class.
 */
class SrcConstructor extends SrcMethod implements JotConstructorSource {

  SrcConstructor(SrcSimpleElement parent, Tree tree) {
    super(CONSTRUCTOR, parent, tree);
  }

  /**
   * A new constructor "Name()" with an empty body.
   */
  SrcConstructor(SrcSimpleElement parent, String name) {
    super(CONSTRUCTOR, parent, name + "()" + JotCodeGen.getContinuedBraces(parent.getIndentLevel()));
  }

  /**
   * A constructor in source cannot be run.
   */
  public Object newInstance(Object[] args) {
    return null;
  }
}
