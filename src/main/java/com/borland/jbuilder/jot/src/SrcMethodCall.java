/*
 * Models a method call as its optional object expression and its argument expressions, built as
 * children on parse. Every change builds the full call text again, as name followed by the
 * parenthesized argument texts, and replaces the element's text. The argument texts are therefore
 * read from the current children before each rewrite.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodCall;
import com.sun.source.tree.MemberSelectTree;
import com.sun.source.tree.MethodInvocationTree;
import com.sun.source.tree.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A method call "object.name(arguments)". A change writes the call anew from its parts.
 */
class SrcMethodCall extends SrcExpression implements JotMethodCall {

  private SrcExpression srcObject;
  private ArrayList arguments = new ArrayList();

  SrcMethodCall(SrcSimpleElement parent, Tree tree) {
    super(METHOD_CALL, parent, tree);
  }

  void elementParse() {
    MethodInvocationTree m = (MethodInvocationTree)tree;
    // Clearing first keeps a repeated parse from stacking old arguments or an old object.
    arguments.clear();
    srcObject = null;
    // Only a qualified select such as a.b has an object; a plain name leaves srcObject null.
    if (m.getMethodSelect() instanceof MemberSelectTree)
      add(srcObject = SrcExpression.create(this, ((MemberSelectTree)m.getMethodSelect()).getExpression()));
    List args = m.getArguments();
    for (int i = 0; i < args.size(); i++) {
      SrcExpression a = SrcExpression.create(this, (Tree)args.get(i));
      arguments.add(a);
      add(a);
    }
  }

  public JotMethodCall getMethodCall() {
    return this;
  }

  private String text(Tree t) {
    int s = parser.getStart(t);
    int e = parser.getEnd(t);
    return new String(buffer, s, e - s);
  }

  public String getMethodName() {
    if (!parse())
      return null;
    Tree select = ((MethodInvocationTree)tree).getMethodSelect();
    // For a.b() the name is the identifier b; for an unqualified call the select's own source text
    // is used.
    return select instanceof MemberSelectTree ? ((MemberSelectTree)select).getIdentifier().toString() : text(select);
  }

  public String getObjectName() {
    return parse() && srcObject != null ? srcObject.getText() : null;
  }

  public String getFullName() {
    if (!parse())
      return null;
    String object = getObjectName();
    return object != null ? object + "." + getMethodName() : getMethodName();
  }

  public void setMethodName(String name) {
    String object = getObjectName();
    // The object and argument texts are kept; only the name part changes.
    rewrite(object != null ? object + "." + name : name, argumentTexts());
  }

  public void setObjectName(String object) {
    // A null or empty object drops the qualifier, e.g. setObjectName("") on a.b(x) gives b(x).
    rewrite(object != null && object.length() > 0 ? object + "." + getMethodName() : getMethodName(), argumentTexts());
  }

  public void setFullName(String fullName) {
    rewrite(fullName, argumentTexts());
  }

  public JotExpression[] getArguments() {
    parse();
    return (JotExpression[])arguments.toArray(new JotExpression[arguments.size()]);
  }

  private ArrayList argumentTexts() {
    ArrayList texts = new ArrayList();
    JotExpression[] args = getArguments();
    for (int i = 0; i < args.length; i++)
      texts.add(args[i].getText());
    return texts;
  }

  private void rewrite(String fullName, List args) {
    StringBuffer sb = new StringBuffer(fullName).append('(');
    for (int i = 0; i < args.size(); i++) {
      if (i > 0)
        sb.append(", ");
      sb.append(args.get(i));
    }
    replaceText(sb.append(')').toString());
  }

  /**
   * Puts an argument before or after where; with no where, at the start or the end.
   */
  public JotExpression addArgument(JotMarker where, boolean before, String text) {
    ArrayList texts = argumentTexts();
    // where is looked up among the parsed argument elements; e.g. with (x, y), where y and before
    // false gives index 2 and (x, y, z), while a null where with before set puts the new argument
    // first.
    int index = arguments.indexOf(where);
    if (index < 0)
      index = where == null && before ? 0 : texts.size();
    else if (!before)
      index++;
    texts.add(index, text);
    rewrite(getFullName(), texts);
    JotExpression[] args = getArguments();
    // The arguments are read again after the rewrite, and the one at the insertion index is
    // returned, or null if there are fewer.
    return index < args.length ? args[index] : null;
  }

  public void removeArgument(JotExpression argument) {
    // An argument that is not one of this call's leaves the text unchanged.
    int index = arguments.indexOf(argument);
    if (index >= 0) {
      ArrayList texts = argumentTexts();
      texts.remove(index);
      rewrite(getFullName(), texts);
    }
  }

  /**
   * Whether this call is made on the result of another call, as in "a.b().c()".
   */
  public boolean isNested() {
    // True only when the object expression was built as a SrcMethodCall.
    return parse() && srcObject instanceof SrcMethodCall;
  }

  public JotMethodCall getNestedMethodCall() {
    return isNested() ? (JotMethodCall)srcObject : null;
  }

  /**
   * Calls text on the result of this call: "a.b()" becomes "a.b().text". This element then
   * stands for the whole call.
   */
  public JotMethodCall addNestedMethodCall(String text) {
    // The new text is appended to this element, so this element now stands for the outer call.
    replaceText(getText() + "." + text);
    return this;
  }
}
