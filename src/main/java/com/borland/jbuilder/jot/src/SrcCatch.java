/*
 * Source element for a catch clause, built either from a parsed CatchTree or from generated text.
 * Parsing finds the parenthesised parameter between the start and end positions and attaches the
 * catch parameter AST to it. It then adds the block as a SrcCodeBlock. The getters parse on
 * demand.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotCatch;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotParseException;
import com.sun.source.tree.CatchTree;
import com.sun.source.tree.Tree;

class SrcCatch extends SrcStatement implements JotCatch {

  SrcParameters srcParameters;
  SrcCodeBlock srcCodeBlock;
  CatchTree ast;

  void elementParse() throws JotParseException {
    // The text constructor leaves ast unset, so it is read from the inherited tree field.
    if (ast == null)
      ast = (CatchTree)tree;
    int start = startPosition;

    //( parameters )
    add(srcParameters = findParens(buffer, start, endPosition));
    // The parameter list always holds exactly the single catch parameter.
    srcParameters.asts = java.util.Collections.singletonList(ast.getParameter());

    // { code }
    add(srcCodeBlock = new SrcCodeBlock(this, buffer, ast.getBlock()));
  }

  public JotCodeBlock getCodeBlock() {
    parse();
    return srcCodeBlock;
  }

  public JotParameterDeclaration getException() {
    // Returns null when parsing fails.
    return parse() ? srcParameters.getFirstParameter() : null;
  }

  SrcCatch(SrcSimpleElement parent, String exceptionType, String identifierName) {
    super(262150, parent, "catch (" + exceptionType + " " + identifierName + ")" + JotCodeGen.getContinuedBraces(parent.getIndentLevel()));

  }

  SrcCatch(SrcSimpleElement parent, Tree ast) {
    super(262150, parent, parent.buffer, ast);
    this.ast = (CatchTree)ast;
  }
}
