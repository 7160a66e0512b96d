/*
 * Represents a variable named in an expression and acts as its own JotVariable. Names are read
 * from the javac tree: the identifier itself, or the member of a qualified select, whose qualifier
 * is cut from the buffer by its source span.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariable;
import com.sun.source.tree.IdentifierTree;
import com.sun.source.tree.MemberSelectTree;
import com.sun.source.tree.Tree;

/**
 * A variable named in an expression: "name" or "object.name".
 */
class SrcVariableRef extends SrcExpression implements JotVariable {

  SrcVariableRef(int tag, SrcSimpleElement parent, Tree tree) {
    super(tag, parent, tree);
  }

  public JotVariable getVariable() {
    return this;
  }

  public String getName() {
    if (!parse())
      return null;
    // For "a.b.c" the name is the last part, "c".
    if (tree instanceof MemberSelectTree)
      return ((MemberSelectTree)tree).getIdentifier().toString();
    return ((IdentifierTree)tree).getName().toString();
  }

  public String getObjectName() {
    if (!parse() || !(tree instanceof MemberSelectTree))
      return null;
    // The object part is the exact source text before the last dot, so "a.b.c" gives "a.b".
    Tree object = ((MemberSelectTree)tree).getExpression();
    int s = parser.getStart(object);
    int e = parser.getEnd(object);
    return new String(buffer, s, e - s);
  }

  public String getMemberName() {
    return getName();
  }

  public String getFullName() {
    // The full source text of the reference, qualifier included.
    return getText();
  }

  /**
   * The type of a name in an expression is not known without compiling.
   */
  public JotType getType() {
    return null;
  }
}
