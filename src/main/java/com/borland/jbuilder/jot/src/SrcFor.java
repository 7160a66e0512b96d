/*
 * Wraps a for or enhanced-for statement: parsing builds the loop body as its only child, and
 * code-block requests are passed on to that body.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotFor;
import com.sun.source.tree.EnhancedForLoopTree;
import com.sun.source.tree.ForLoopTree;
import com.sun.source.tree.Tree;

/**
 * A for statement; its code block is the loop's body.
 */
class SrcFor extends SrcStatement implements JotFor {

  SrcStatement srcBody;

  SrcFor(SrcSimpleElement parent, Tree tree) {
    super(FOR, parent, parent.buffer, tree);
  }

  SrcFor(SrcSimpleElement parent, String text) {
    super(FOR, parent, text);
  }

  void elementParse() {
    // Both loop kinds give their body through getStatement; a tree of any other kind fails the
    // cast to EnhancedForLoopTree.
    Tree body = tree instanceof ForLoopTree ? ((ForLoopTree)tree).getStatement() : ((EnhancedForLoopTree)tree).getStatement();
    add(srcBody = create(this, body));
  }

  public JotCodeBlock getCodeBlock() {
    // The body's own answer is returned, so a body that is a single statement rather than braces
    // reports whatever that statement does.
    return parse() ? srcBody.getCodeBlock() : null;
  }
}
