package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCodeGen;
import com.sun.source.tree.Tree;

/**
 * A top-level interface. Its extends clause is kept as the interfaces it extends.
 */
class SrcInterface extends SrcClass {

  SrcInterface(SrcSimpleElement parent, Tree ast) {
    super(parent, ast);
  }

  SrcInterface(SrcSimpleElement parent, String name) {
    super(parent, name);
    text = "interface " + name + JotCodeGen.getContinuedBraces(parent.getIndentLevel());
    buffer = text.toCharArray();
    endPosition = buffer.length;
  }

  public boolean isInterface() {
    return true;
  }
}
