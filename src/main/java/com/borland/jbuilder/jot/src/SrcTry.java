/*
 * Parses a try statement into children in source order: the try block, one SrcCatch per catch
 * clause, then the finally block when present.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCatch;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotTry;
import com.sun.source.tree.Tree;
import com.sun.source.tree.TryTree;

import java.util.ArrayList;
import java.util.List;

/**
 * A try statement with its catch clauses and finally block.
 */
class SrcTry extends SrcStatement implements JotTry {

  /**
   * The try body only; getCodeBlock returns this, never the finally block.
   */
  SrcCodeBlock srcBlock;
  /**
   * Only the catch clauses, kept apart from the other children so getCatches can return them
   * without the blocks.
   */
  ArrayList catches = new ArrayList();

  SrcTry(SrcSimpleElement parent, Tree tree) {
    super(TRY, parent, parent.buffer, tree);
  }

  SrcTry(SrcSimpleElement parent, String text) {
    super(TRY, parent, text);
  }

  void elementParse() {
    TryTree t = (TryTree)tree;
    // Cleared first so a repeated parse does not keep the catches of the previous one.
    catches.clear();
    add(srcBlock = new SrcCodeBlock(this, buffer, t.getBlock()));
    List list = t.getCatches();
    for (int i = 0; i < list.size(); i++) {
      SrcCatch c = new SrcCatch(this, (Tree)list.get(i));
      catches.add(c);
      add(c);
    }
    // The finally block is added as a child but is not stored in a field.
    if (t.getFinallyBlock() != null)
      add(new SrcCodeBlock(this, buffer, t.getFinallyBlock()));
  }

  public JotCodeBlock getCodeBlock() {
    return parse() ? srcBlock : null;
  }

  public JotCatch[] getCatches() {
    parse();
    return (JotCatch[])catches.toArray(new JotCatch[catches.size()]);
  }
}
