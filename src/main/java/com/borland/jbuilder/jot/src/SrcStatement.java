/*
 * Models one statement inside a code block. create picks a subclass or a plain statement by the
 * javac tree kind, and elementParse fills the expression child or nested block child for the plain
 * kinds. The getters read those children only after parse() reports true and return null
 * otherwise.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotStatement;
import com.sun.source.tree.BlockTree;
import com.sun.source.tree.ExpressionStatementTree;
import com.sun.source.tree.ReturnTree;
import com.sun.source.tree.Tree;

/**
 * A statement of a code block. An expression statement holds its expression; a block holds its
 * code block.
 */
class SrcStatement extends SrcElement implements JotStatement {

  /**
   * Set by elementParse for expression statements and for return statements that have a value;
   * stays null for a bare "return;".
   */
  SrcExpression srcExpression;
  /**
   * Set only when the tree is itself a block, such as a nested "{ ... }" inside another block.
   */
  SrcCodeBlock srcCodeBlock;

  SrcStatement(int tag, SrcSimpleElement parent, String text) {
    super(tag, parent, text);
  }

  SrcStatement(int tag, SrcSimpleElement parent, char[] buffer, Tree tree) {
    super(tag, parent, buffer, tree);
  }

  /**
   * The element for a statement tree.
   */
  static SrcStatement create(SrcSimpleElement parent, Tree tree) {
    // Kinds without their own class fall to the default and get the generic STATEMENT tag, e.g. a
    // while loop. EXPRESSION_STATEMENT and RETURN keep their own tags so that getTag tells them
    // apart.
    switch (tree.getKind()) {
    case VARIABLE:
      return new SrcVariableDeclaration(parent, tree);
    case IF:
      return new SrcIf(parent, tree);
    case FOR_LOOP:
    case ENHANCED_FOR_LOOP:
      return new SrcFor(parent, tree);
    case TRY:
      return new SrcTry(parent, tree);
    case EXPRESSION_STATEMENT:
      return new SrcStatement(EXPRESSION_STATEMENT, parent, parent.buffer, tree);
    case RETURN:
      return new SrcStatement(RETURN, parent, parent.buffer, tree);
    default:
      return new SrcStatement(STATEMENT, parent, parent.buffer, tree);
    }
  }

  void elementParse() {
    if (tree instanceof ExpressionStatementTree)
      add(srcExpression = SrcExpression.create(this, ((ExpressionStatementTree)tree).getExpression()));
    else if (tree instanceof ReturnTree && ((ReturnTree)tree).getExpression() != null)
      add(srcExpression = SrcExpression.create(this, ((ReturnTree)tree).getExpression()));
    else if (tree instanceof BlockTree)
      add(srcCodeBlock = new SrcCodeBlock(this, buffer, tree));
  }

  /**
   * The expression of an expression or return statement, as the assignment of "a = b;".
   */
  public SrcExpression getExpression() {
    return parse() ? srcExpression : null;
  }

  public int getTag() {
    return tag;
  }

  public JotCodeBlock getCodeBlock() {
    return parse() ? srcCodeBlock : null;
  }
}
