package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotParseException;
import com.sun.source.tree.BlockTree;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.TryTree;
import com.sun.source.tree.VariableTree;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.Trees;

import java.net.URI;
import java.util.Iterator;
import java.util.List;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

/**
 * Parses Java source text with the JDK's parser and answers the source positions of the trees.
 * A piece of text that is not a whole file (a member, a statement, an expression) is parsed
 * inside a small wrapper; textStart and textEnd mark the piece in the wrapped buffer.
 */
class SrcParser {

  static final int FILE = 0;
  static final int MEMBER = 1;
  static final int STATEMENT = 2;
  static final int EXPRESSION = 3;
  static final int CATCH = 4;

  char[] buffer;
  int textStart;
  int textEnd;
  CompilationUnitTree unit;
  SourcePositions positions;
  private int kind;

  /**
   * Parses a whole compilation unit. The first syntax error ends the parse with a
   * JotParseException.
   */
  SrcParser(char[] source) throws JotParseException {
    this(source, FILE);
  }

  SrcParser(String text, int kind, String className) throws JotParseException {
    this(wrap(text, kind, className), kind);
    textStart = prefix(kind, className).length();
    textEnd = textStart + text.length();
  }

  private SrcParser(char[] source, int kind) throws JotParseException {
    this.buffer = source;
    this.kind = kind;
    textStart = 0;
    textEnd = source.length;
    final String text = new String(source);
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    JavaFileObject file = new SimpleJavaFileObject(URI.create("string:///Jot.java"), JavaFileObject.Kind.SOURCE) {
      public CharSequence getCharContent(boolean ignoreEncodingErrors) {
        return text;
      }
    };
    DiagnosticCollector diagnostics = new DiagnosticCollector();
    JavacTask task = (JavacTask)compiler.getTask(null, null, diagnostics, java.util.Arrays.asList(new String[] {"-proc:none"}), null, java.util.Collections.singletonList(file));
    try {
      Iterator units = task.parse().iterator();
      unit = units.hasNext() ? (CompilationUnitTree)units.next() : null;
    }
    catch (java.io.IOException ex) {
      throw new JotParseException(java.text.MessageFormat.format(Res.getString(1), new Object[] {ex.getMessage()}));
    }
    for (Iterator i = diagnostics.getDiagnostics().iterator(); i.hasNext(); ) {
      Diagnostic d = (Diagnostic)i.next();
      if (d.getKind() == Diagnostic.Kind.ERROR)
        throw new JotParseException(java.text.MessageFormat.format(Res.getString(2),
          new Object[] {d.getMessage(null), Long.valueOf(d.getLineNumber())}));
    }
    if (unit == null)
      throw new JotParseException(Res.getString(0));
    positions = Trees.instance(task).getSourcePositions();
  }

  private static String prefix(int kind, String className) {
    String name = className != null && className.length() > 0 ? className : "$";
    switch (kind) {
    case MEMBER:
      return "class " + name + " {";
    case STATEMENT:
      return "class $ { void $() {";
    case EXPRESSION:
      return "class $ { Object $ = ";
    case CATCH:
      return "class $ { void $() { try {} ";
    default:
      return "";
    }
  }

  private static char[] wrap(String text, int kind, String className) {
    String suffix;
    switch (kind) {
    case MEMBER:
      suffix = "\n}";
      break;
    case STATEMENT:
    case CATCH:
      suffix = "\n} }";
      break;
    case EXPRESSION:
      suffix = "; }";
      break;
    default:
      suffix = "";
    }
    return (prefix(kind, className) + text + suffix).toCharArray();
  }

  /**
   * The type declarations of the unit.
   */
  List getTypeDecls() {
    return unit.getTypeDecls();
  }

  /**
   * The tree of the piece this parser was made for: the first member, statement, expression or
   * catch clause inside the wrapper, or the first type of a whole unit.
   */
  Tree getTree() throws JotParseException {
    List types = unit.getTypeDecls();
    if (types.isEmpty())
      throw new JotParseException(Res.getString(0));
    ClassTree wrapper = (ClassTree)types.get(0);
    if (kind == FILE)
      return wrapper;
    List members = wrapper.getMembers();
    for (int i = 0; i < members.size(); i++) {
      Tree member = (Tree)members.get(i);
      if (kind == EXPRESSION && member instanceof VariableTree)
        return ((VariableTree)member).getInitializer();
      // The implicit constructor of the wrapper class has no position.
      if (kind == MEMBER && getStart(member) >= textStart)
        return member;
    }
    for (int i = 0; i < members.size(); i++) {
      Tree member = (Tree)members.get(i);
      if (member instanceof MethodTree && ((MethodTree)member).getBody() != null && getStart(member) >= 0) {
        BlockTree body = ((MethodTree)member).getBody();
        if (body.getStatements().isEmpty())
          break;
        Tree statement = (Tree)body.getStatements().get(0);
        if (kind == CATCH)
          return (Tree)((TryTree)statement).getCatches().get(0);
        return statement;
      }
    }
    throw new JotParseException(Res.getString(0));
  }

  int getStart(Tree tree) {
    return (int)positions.getStartPosition(unit, tree);
  }

  int getEnd(Tree tree) {
    return (int)positions.getEndPosition(unit, tree);
  }
}
