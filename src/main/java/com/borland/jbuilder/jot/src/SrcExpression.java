/*
 * Builds expression elements from source trees. create picks a subclass or tag from the tree's
 * kind, and those elements build their own children the same way, all sharing the parent's buffer.
 * The base class only looks inside parentheses, and kinds without a class of their own stay as
 * text. getExpression(i) counts only expression children, and the binary and assignment subclasses
 * use it for their two sides.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotValue;
import com.borland.jbuilder.jot.JotVariable;
import com.sun.source.tree.LiteralTree;
import com.sun.source.tree.NewArrayTree;
import com.sun.source.tree.ParenthesizedTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.UnaryTree;

/**
 * An expression. The kinds callers take apart have classes of their own; the others are only
 * text.
 */
class SrcExpression extends SrcElement implements JotExpression {

  SrcExpression(int tag, SrcSimpleElement parent, Tree tree) {
    super(tag, parent, parent.buffer, tree);
  }

  SrcExpression(int tag, SrcSimpleElement parent, String text) {
    super(tag, parent, text);
  }

  static SrcExpression create(SrcSimpleElement parent, Tree tree) {
    switch (tree.getKind()) {
    case METHOD_INVOCATION:
      return new SrcMethodCall(parent, tree);
    case NEW_CLASS:
      return new SrcNew(NEW, parent, tree);
    case NEW_ARRAY:
      // "{ a, b }" and "new T[] { a, b }" are initializers; only "new T[n]" is a creation.
      if (((NewArrayTree)tree).getType() == null || ((NewArrayTree)tree).getInitializers() != null)
        return new SrcInitializer(parent, tree);
      return new SrcNew(NEW_ARRAY, parent, tree);
    case ASSIGNMENT:
      return new SrcAssignment(parent, tree);
    case TYPE_CAST:
      return new SrcTypeop(parent, tree);
    case ARRAY_ACCESS:
      return new SrcSubscript(parent, tree);
    case IDENTIFIER:
      return new SrcVariableRef(IDENT, parent, tree);
    case MEMBER_SELECT:
      return new SrcVariableRef(SELECT, parent, tree);
    case PARENTHESIZED:
      return new SrcExpression(EXPRESSION, parent, tree);
    default:
      // Binary operators span many tree kinds, so a nonzero operator code is what selects
      // SrcBinaryExpression.
      if (SrcBinaryExpression.operator(tree.getKind()) != 0)
        return new SrcBinaryExpression(parent, tree);
      if (isConstant(tree))
        return new SrcExpression(LITERAL, parent, tree);
      return new SrcExpression(EXPRESSION, parent, tree);
    }
  }

  /**
   * A literal, or a literal with a unary sign such as -1 or +2.5, counts as constant; -x and (1)
   * do not.
   */
  static boolean isConstant(Tree tree) {
    if (tree instanceof LiteralTree)
      return true;
    if (tree.getKind() == Tree.Kind.UNARY_MINUS || tree.getKind() == Tree.Kind.UNARY_PLUS)
      return ((UnaryTree)tree).getExpression() instanceof LiteralTree;
    return false;
  }

  void elementParse() {
    if (tree instanceof ParenthesizedTree)
      add(SrcExpression.create(this, ((ParenthesizedTree)tree).getExpression()));
  }

  boolean isItem() {
    return false;
  }

  public int getTag() {
    return tag;
  }

  public boolean isConstant() {
    return parse() && isConstant(tree);
  }

  public boolean isNull() {
    return parse() && tree.getKind() == Tree.Kind.NULL_LITERAL;
  }

  public JotNew getNew() {
    return null;
  }

  public JotMethodCall getMethodCall() {
    return null;
  }

  public JotVariable getVariable() {
    return null;
  }

  /**
   * Source expressions are not evaluated.
   */
  public JotValue getValue() {
    return null;
  }

  /**
   * The expression inside parentheses.
   */
  public JotExpression getOperation() {
    // For a parenthesized expression the single child is the inner expression. A base expression
    // of any other kind adds no children, so this gives null.
    return parse() && !elements.isEmpty() ? (JotExpression)elements.get(0) : null;
  }

  /**
   * The i-th element of this one that is an expression, parsed.
   */
  SrcExpression getExpression(int i) {
    if (!parse())
      return null;
    int n = 0;
    for (int j = 0; j < elements.size(); j++) {
      // n counts expression children only, so for i = 1 the second SrcExpression child is returned
      // and any other elements in between are skipped.
      if (elements.get(j) instanceof SrcExpression && n++ == i)
        return (SrcExpression)elements.get(j);
    }
    return null;
  }
}
