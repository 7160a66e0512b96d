/*
 * Represents an assignment as two child expressions built from its syntax tree. elementParse adds
 * the variable first and the value second, so index 0 is the left side and index 1 the right.
 * getLHS, getRHS and setRValue all rely on that order.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotExpression;
import com.sun.source.tree.AssignmentTree;
import com.sun.source.tree.Tree;

/**
 * An assignment "lhs = rhs".
 */
class SrcAssignment extends SrcExpression implements JotAssignment {

  SrcAssignment(SrcSimpleElement parent, Tree tree) {
    super(ASSIGNMENT, parent, tree);
  }

  void elementParse() {
    AssignmentTree a = (AssignmentTree)tree;
    add(SrcExpression.create(this, a.getVariable()));
    add(SrcExpression.create(this, a.getExpression()));
  }

  public JotExpression getLHS() {
    return getExpression(0);
  }

  public JotExpression getRHS() {
    return getExpression(1);
  }

  public void setRValue(String text) {
    SrcExpression rhs = getExpression(1);
    // Does nothing when the right side is missing, as when getExpression returns null because
    // parsing failed.
    if (rhs != null)
      rhs.replaceText(text);
  }
}
