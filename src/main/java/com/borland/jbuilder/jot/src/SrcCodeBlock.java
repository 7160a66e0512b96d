/*
 * Models a block of statements. elementParse turns each statement of the block tree into a child
 * through SrcStatement.create. The add methods build Java text for a new statement, wrap it in the
 * matching element class and place it with insertItem relative to a marker. Braces come from
 * JotCodeGen at this block's indent level, so inserted if, for and try statements follow the
 * configured brace style. getStatements and getMethodCalls read the parsed children.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotCodeGen;
import com.borland.jbuilder.jot.JotComment;
import com.borland.jbuilder.jot.JotFor;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.sun.source.tree.BlockTree;
import com.sun.source.tree.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A block "{ ... }" of statements, as the body of a method or of a statement.
 */
class SrcCodeBlock extends SrcElement implements JotCodeBlock {

  SrcCodeBlock(SrcSimpleElement parent, char[] buffer, Tree tree) {
    super(CODE_BLOCK, parent, buffer, tree);
  }

  SrcCodeBlock(int tag, SrcSimpleElement parent, char[] buffer, Tree tree) {
    super(tag, parent, buffer, tree);
  }

  SrcCodeBlock(int tag, SrcSimpleElement parent, String text) {
    super(tag, parent, text);
  }

  boolean isItem() {
    return false;
  }

  void elementParse() {
    List statements = ((BlockTree)tree).getStatements();
    for (int i = 0; i < statements.size(); i++) {
      Tree statement = (Tree)statements.get(i);
      // Statements the parser places before this block's start are skipped, so no child begins
      // outside the block's text.
      if (parser.getStart(statement) >= startPosition)
        add(SrcStatement.create(this, statement));
    }
  }

  public int getIndentLevel() {
    parse();
    return getChildIndent();
  }

  public int getComparableLocation(JotMarker where) {
    return super.getComparableLocation(where);
  }

  public JotStatement[] getStatements() {
    ArrayList list = items(SrcStatement.class);
    return (JotStatement[])list.toArray(new JotStatement[list.size()]);
  }

  /**
   * The calls that are statements of this block, in order.
   */
  public JotMethodCall[] getMethodCalls() {
    JotStatement[] statements = getStatements();
    ArrayList list = new ArrayList();
    for (int i = 0; i < statements.length; i++) {
      SrcExpression e = ((SrcStatement)statements[i]).getExpression();
      // Only statements whose own expression is a SrcMethodCall count. A call used as a return
      // value is left out, and a call nested inside another expression, such as the value of an
      // assignment, is not reached.
      if (e instanceof SrcMethodCall && statements[i].getTag() != RETURN)
        list.add(e);
    }
    return (JotMethodCall[])list.toArray(new JotMethodCall[list.size()]);
  }

  private SrcStatement add(SrcStatement statement, JotMarker where, boolean after) {
    if (!parse())
      return null;
    insertItem(statement, where, after, false);
    return statement;
  }

  /**
   * A semicolon ends the statement unless it has one or is a block statement.
   */
  static String terminate(String text) {
    // The trimmed text is checked, but the original is returned or extended, so its surrounding
    // spaces are kept.
    String t = text.trim();
    if (t.endsWith(";"))
      return text;
    if (t.endsWith("}")) {
      String[] blockStarts = {"if", "for", "while", "try", "switch", "synchronized", "do", "{", "static", "class"};
      for (int i = 0; i < blockStarts.length; i++) {
        // The keyword must stand as a whole word. "if (x) { }" stays as it is, while "iffy = new
        // int[] {1}" ends in '}' but still gets ';' because the 'f' after "if" is an identifier
        // part; "new Object() { }" gets ';' as well.
        if (t.startsWith(blockStarts[i]) && (t.length() == blockStarts[i].length()
            || !Character.isJavaIdentifierPart(t.charAt(blockStarts[i].length()))))
          return text;
      }
    }
    return text + ";";
  }

  private String braces() {
    return JotCodeGen.getContinuedBraces(getIndentLevel());
  }

  public JotStatement addStatement(JotMarker where, boolean after, String text) {
    return add(new SrcStatement(STATEMENT, this, terminate(text)), where, after);
  }

  public JotStatement addStatement(JotMarker where, boolean after, boolean block, String text) {
    // The block flag is not read, so the text is terminated the same way in both cases.
    return addStatement(where, after, text);
  }

  public void removeStatement(JotStatement statement) {
    if (parse())
      removeElement((SrcSimpleElement)statement);
  }

  /**
   * A statement "name(arguments);" where name is the call's full name, such as "button1.setText".
   */
  public JotMethodCall addMethodCall(JotMarker where, boolean after, String fullName, String arguments) {
    // No terminate call is needed because the text always ends with ';'. Null arguments give
    // "name();".
    SrcStatement statement = add(new SrcStatement(EXPRESSION_STATEMENT, this,
      fullName + "(" + (arguments != null ? arguments : "") + ");"), where, after);
    if (statement == null)
      return null;
    SrcExpression e = statement.getExpression();
    // Returns null when the inserted statement's expression is not a method call.
    return e instanceof JotMethodCall ? (JotMethodCall)e : null;
  }

  public void removeMethodCall(JotMethodCall call) {
    if (parse()) {
      SrcSimpleElement e = findChild(call);
      if (e != null)
        removeElement(e);
    }
  }

  public JotVariableDeclaration addVariableDeclaration(JotMarker where, boolean after, String typeName, String name) {
    // For example, "int" and "i" give "int i;".
    return (JotVariableDeclaration)add(new SrcVariableDeclaration(this, terminate(typeName + " " + name)), where, after);
  }

  public void removeVariableDeclaration(JotVariableDeclaration declaration) {
    removeStatement(declaration);
  }

  public JotAssignment addAssignment(JotMarker where, boolean after, String lhs, String rhs) {
    // For example, lhs "x" and rhs "1" give "x = 1;".
    SrcStatement statement = add(new SrcStatement(EXPRESSION_STATEMENT, this, terminate(lhs + " = " + rhs)), where, after);
    if (statement == null)
      return null;
    SrcExpression e = statement.getExpression();
    return e instanceof JotAssignment ? (JotAssignment)e : null;
  }

  public JotIf addIfStatement(JotMarker where, boolean after, String condition) {
    return addIfStatement(where, after, condition, false);
  }

  public JotIf addIfStatement(JotMarker where, boolean after, String condition, boolean hasElse) {
    String text = "if (" + condition + ")" + braces();
    // With braces on the same line, "else" follows the closing brace after a space; otherwise it
    // starts a new line indented to this block's level.
    if (hasElse)
      text += JotCodeGen.isBraceOnSameLine() ? " else" + braces() : "\n" + JotCodeGen.getIndent(getIndentLevel()) + "else" + braces();
    return (JotIf)add(new SrcIf(this, text), where, after);
  }

  public JotFor addForStatement(JotMarker where, boolean after, String control) {
    return (JotFor)add(new SrcFor(this, "for (" + control + ")" + braces()), where, after);
  }

  private String catchClause(String exception) {
    return (JotCodeGen.isBraceOnSameLine() ? " " : "\n" + JotCodeGen.getIndent(getIndentLevel()))
      + "catch (" + exception + ")" + braces();
  }

  /**
   * A try statement with a catch clause for each of catches (each "Type name") and a finally
   * clause when asked for.
   */
  public JotTry addTryStatement(JotMarker where, boolean after, String[] catches, boolean hasFinally) {
    StringBuffer sb = new StringBuffer("try").append(braces());
    // A null catches array skips the loop.
    for (int i = 0; catches != null && i < catches.length; i++)
      sb.append(catchClause(catches[i]));
    // A finally clause is added whenever no catch clause was written, even if hasFinally is false,
    // so the try always has a catch or a finally.
    if (hasFinally || catches == null || catches.length == 0)
      sb.append(JotCodeGen.isBraceOnSameLine() ? " " : "\n" + JotCodeGen.getIndent(getIndentLevel())).append("finally").append(braces());
    return (JotTry)add(new SrcTry(this, sb.toString()), where, after);
  }

  public JotTry addTryStatement(JotMarker where, boolean after, String exceptionType, String exceptionName) {
    return addTryStatement(where, after, new String[] {exceptionType + " " + exceptionName}, false);
  }

  public JotStatement addReturnStatement(JotMarker where, boolean after, String value) {
    // A null or blank value gives a bare "return;"; value "x" gives "return x;".
    return add(new SrcStatement(RETURN, this, value != null && value.trim().length() > 0 ? terminate("return " + value) : "return;"), where, after);
  }

  public JotComment addComment(JotMarker where, boolean after, int format, String text) {
    if (!parse())
      return null;
    SrcComment comment = new SrcComment(this, format, text);
    insertItem(comment, where, after, false);
    return comment;
  }

  public void addBlankLine(JotMarker where, boolean after) {
    // An element with format -1 has empty text and stands for a blank line.
    if (parse())
      insertItem(new SrcComment(this, -1, ""), where, after, false);
  }
}
