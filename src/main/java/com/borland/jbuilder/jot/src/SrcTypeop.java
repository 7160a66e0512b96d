/*
 * Represents a cast whose only child is the cast expression. The target type is not a child;
 * getType cuts it from the buffer on each call.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotTypeop;
import com.sun.source.tree.Tree;
import com.sun.source.tree.TypeCastTree;

/**
 * A cast "(Type) expression".
 */
class SrcTypeop extends SrcExpression implements JotTypeop {

  SrcTypeop(SrcSimpleElement parent, Tree tree) {
    super(TYPEOP, parent, tree);
  }

  void elementParse() {
    add(SrcExpression.create(this, ((TypeCastTree)tree).getExpression()));
  }

  public JotExpression getExpr() {
    return getExpression(0);
  }

  public JotType getType() {
    if (!parse())
      return null;
    Tree type = ((TypeCastTree)tree).getType();
    // The type text is the exact source span, so "(java.util.List) x" yields "java.util.List" as
    // written, including any generic arguments.
    int s = parser.getStart(type);
    return new SrcClassIdentifier(new String(buffer, s, parser.getEnd(type) - s), getSrcFile());
  }
}
