package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.AST;
import com.borland.compiler.frontend.FunDef;
import com.borland.jbuilder.jot.JotCatch;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotParseException;

class SrcCatch extends SrcStatement implements JotCatch {

  SrcParameters srcParameters;
  SrcCodeBlock srcCodeBlock;
  FunDef ast;

  void elementParse() throws JotParseException {
    // The parameter list is searched only inside this catch's own text.
    int start = startPosition;

    //( parameters )
    add(srcParameters = findParens(buffer, start, endPosition));
    srcParameters.asts = ast.params;

    // { code }
    add(srcCodeBlock = new SrcCodeBlock(this, buffer, ast.body));
  }

  public JotCodeBlock getCodeBlock() {
    parse();
    return srcCodeBlock;
  }

  public JotParameterDeclaration getException() {
    // Null when parsing fails; otherwise the single caught-exception parameter.
    return parse() ? srcParameters.getFirstParameter() : null;
  }

  SrcCatch(SrcSimpleElement parent, String exceptionType, String identifierName) {
    // Type "IOException" and name "e" give "catch (IOException e)" plus braces indented to match
    // the parent.
    super(262150, parent, "catch (" + exceptionType + " " + identifierName + ")" + JotCodeGen.getContinuedBraces(parent.getIndentLevel()));

  }

  SrcCatch(SrcSimpleElement parent, AST ast) {
    super(262150, parent, parent.buffer, ast);
    this.ast = (FunDef)ast;
  }
}
