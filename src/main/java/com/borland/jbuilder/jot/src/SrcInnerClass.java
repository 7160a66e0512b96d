package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotInnerClass;
import com.sun.source.tree.Tree;

/**
 * A class or interface declared in another class.
 */
class SrcInnerClass extends SrcClass implements JotInnerClass {

  boolean isInterface;

  SrcInnerClass(SrcSimpleElement parent, Tree ast) {
    this(parent, parent.buffer, ast);
  }

  SrcInnerClass(SrcSimpleElement parent, char[] buffer, Tree ast) {
    super(parent, buffer, ast);
    tag = INNER_CLASS;
    isInterface = ast.getKind() == Tree.Kind.INTERFACE || ast.getKind() == Tree.Kind.ANNOTATION_TYPE;
    // An anonymous class body may have no place of its own; it starts at its brace.
    if (startPosition < parent.startPosition || startPosition > parent.endPosition)
      startPosition = parent.find('{', parent.startPosition, parent.endPosition);
    if (endPosition < startPosition || endPosition > parent.endPosition)
      endPosition = parent.endPosition;
  }

  /**
   * A new class "class Name" or interface "interface Name" with empty braces.
   */
  SrcInnerClass(SrcSimpleElement parent, String name, boolean isInterface) {
    super(parent, name);
    tag = INNER_CLASS;
    this.isInterface = isInterface;
    if (isInterface) {
      text = "interface " + name + JotCodeGen.getContinuedBraces(parent.getIndentLevel());
      buffer = text.toCharArray();
      endPosition = buffer.length;
    }
  }

  public boolean isInterface() {
    return isInterface;
  }

  /**
   * The name of the class it is declared in, '$' and its own: "p.Outer$Inner", as in class files.
   */
  public String getName() {
    if (!parse())
      return null;
    for (SrcSimpleElement e = parent; e != null; e = e.parent) {
      if (e instanceof SrcClassInterface)
        return ((SrcClassInterface)e).getName() + '$' + srcName.getText();
    }
    return super.getName();
  }
}
