/*
 * Wraps a binary operation as two child expressions. elementParse adds the left and right operands
 * in that order, so getLHS and getRHS read indexes 0 and 1. The static operator method maps a tree
 * kind to the numeric code that getOperatorType reports, and SrcExpression.create also uses it to
 * decide which trees become this class.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotBinaryExpression;
import com.borland.jbuilder.jot.JotExpression;
import com.sun.source.tree.BinaryTree;
import com.sun.source.tree.Tree;

/**
 * A binary operation "lhs op rhs".
 */
class SrcBinaryExpression extends SrcExpression implements JotBinaryExpression {

  SrcBinaryExpression(SrcSimpleElement parent, Tree tree) {
    super(BINARY, parent, tree);
  }

  /**
   * The operator codes: || 30, &amp;&amp; 31, == 32, != 33, &lt; 34, &gt; 35, &lt;= 36, &gt;= 37,
   * | 38, ^ 39, &amp; 40, &lt;&lt; 41, &gt;&gt; 42, &gt;&gt;&gt; 43, + 44, - 45, * 46, / 47, % 48;
   * 0 for no binary operator.
   */
  static int operator(Tree.Kind kind) {
    switch (kind) {
    case CONDITIONAL_OR: return 30;
    case CONDITIONAL_AND: return 31;
    case EQUAL_TO: return 32;
    case NOT_EQUAL_TO: return 33;
    case LESS_THAN: return 34;
    case GREATER_THAN: return 35;
    case LESS_THAN_EQUAL: return 36;
    case GREATER_THAN_EQUAL: return 37;
    case OR: return 38;
    case XOR: return 39;
    case AND: return 40;
    case LEFT_SHIFT: return 41;
    case RIGHT_SHIFT: return 42;
    case UNSIGNED_RIGHT_SHIFT: return 43;
    case PLUS: return 44;
    case MINUS: return 45;
    case MULTIPLY: return 46;
    case DIVIDE: return 47;
    case REMAINDER: return 48;
    // Any other kind, such as a unary operation or an assignment, yields 0, and
    // SrcExpression.create reads that 0 as "not a binary expression".
    default: return 0;
    }
  }

  void elementParse() {
    add(SrcExpression.create(this, ((BinaryTree)tree).getLeftOperand()));
    add(SrcExpression.create(this, ((BinaryTree)tree).getRightOperand()));
  }

  public JotExpression getLHS() {
    return getExpression(0);
  }

  public JotExpression getRHS() {
    return getExpression(1);
  }

  public int getOperatorType() {
    // Returns 0 when parsing fails; otherwise "a + b", whose kind is PLUS, gives 44.
    return parse() ? operator(tree.getKind()) : 0;
  }
}
