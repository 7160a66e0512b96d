package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotInitBlock;
import com.sun.source.tree.BlockTree;
import com.sun.source.tree.Tree;

/**
 * An initializer block of a class, static or not.
 */
class SrcInitBlock extends SrcCodeBlock implements JotInitBlock {

  SrcInitBlock(SrcSimpleElement parent, Tree tree) {
    super(INIT_BLOCK, parent, parent.buffer, tree);
    // A static block's tree may start at its brace; the keyword belongs to it.
    if (((BlockTree)tree).isStatic()) {
      int s = startPosition;
      while (s > parent.startPosition && Character.isWhitespace(buffer[s - 1]))
        s--;
      if (s >= 6 && new String(buffer, s - 6, 6).equals("static"))
        startPosition = s - 6;
    }
  }

  SrcInitBlock(SrcSimpleElement parent, boolean isStatic) {
    super(INIT_BLOCK, parent, (isStatic ? "static " : "") + JotCodeGen.getContinuedBraces(parent.getIndentLevel()).trim());
  }

  boolean isItem() {
    return true;
  }
}
