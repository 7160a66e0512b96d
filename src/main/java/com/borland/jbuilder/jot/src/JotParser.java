package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.MakeAST;
import com.borland.compiler.frontend.Parser;

/**
 * The compiler's parser over a source held in memory, building the compiler's trees.
 */
public class JotParser extends Parser {

  public JotParser(JotScanner scanner, MakeAST factory) {
    super(scanner, factory);
  }
}
