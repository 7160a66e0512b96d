/*
 * Models an if statement whose then part and optional else part become child statements on parse;
 * the getters return them only after parse() succeeds, otherwise null.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotStatement;
import com.sun.source.tree.IfTree;
import com.sun.source.tree.Tree;

/**
 * An if statement; its code block is that of the then part.
 */
class SrcIf extends SrcStatement implements JotIf {

  SrcStatement srcThen;
  SrcStatement srcElse;

  SrcIf(SrcSimpleElement parent, Tree tree) {
    super(IF, parent, parent.buffer, tree);
  }

  SrcIf(SrcSimpleElement parent, String text) {
    super(IF, parent, text);
  }

  void elementParse() {
    IfTree t = (IfTree)tree;
    add(srcThen = create(this, t.getThenStatement()));
    // With no else part srcElse stays null, so getElse returns null both then and when parsing
    // fails.
    if (t.getElseStatement() != null)
      add(srcElse = create(this, t.getElseStatement()));
  }

  public JotStatement getThen() {
    return parse() ? srcThen : null;
  }

  public JotStatement getElse() {
    return parse() ? srcElse : null;
  }

  public JotCodeBlock getCodeBlock() {
    // Only the then branch's block is reported; the else branch is not consulted.
    return parse() ? srcThen.getCodeBlock() : null;
  }
}
