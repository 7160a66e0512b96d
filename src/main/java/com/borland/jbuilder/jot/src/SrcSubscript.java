/*
 * Represents an array access as two child expressions, the array first and the index second.
 * getArray and getIndex read children 0 and 1 by that order.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotSubscript;
import com.sun.source.tree.ArrayAccessTree;
import com.sun.source.tree.Tree;

/**
 * An array element "array[index]".
 */
class SrcSubscript extends SrcExpression implements JotSubscript {

  SrcSubscript(SrcSimpleElement parent, Tree tree) {
    super(SUBSCRIPT, parent, tree);
  }

  /**
   * The order of these two adds is what the getters index into; swapping them would swap the array
   * and the index.
   */
  void elementParse() {
    add(SrcExpression.create(this, ((ArrayAccessTree)tree).getExpression()));
    add(SrcExpression.create(this, ((ArrayAccessTree)tree).getIndex()));
  }

  public JotExpression getArray() {
    return getExpression(0);
  }

  public JotExpression getIndex() {
    return getExpression(1);
  }
}
