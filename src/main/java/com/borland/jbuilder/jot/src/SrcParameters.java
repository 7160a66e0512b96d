/*
 * Models a declaration's parenthesised parameter list. getList builds the SrcParameter objects
 * lazily from the variable trees in asts, copying each type's text from the buffer. Every query
 * goes through getList. addParameter and a parameter's setText call rewrite, which joins all
 * parameters as "type name" with ", ", so the original spacing and comments are lost.
 * setParameterText instead keeps the given text as it is and builds the parameters again from it.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.sun.source.tree.VariableTree;

import java.util.ArrayList;
import java.util.List;

/**
 * A parameter list "( ... )". Once changed it is written anew from its parameters.
 */
class SrcParameters extends SrcSimpleElement {

  /**
   * The trees of the parameters, set by the element the list belongs to.
   */
  List asts;
  /**
   * Null until the first getList. setParameterText replaces it, and replaceText leaves it as it
   * is.
   */
  private ArrayList parameters;

  SrcParameters(SrcSimpleElement parent, char[] buffer, int start, int end) {
    super(PARAMETERS, parent, buffer, start, end);
  }

  /**
   * False, so that insertItem and getChildIndent do not take the list for a member or statement of
   * its container.
   */
  boolean isItem() {
    return false;
  }

  private ArrayList getList() {
    if (parameters == null) {
      parameters = new ArrayList();
      for (int i = 0; asts != null && i < asts.size(); i++) {
        VariableTree v = (VariableTree)asts.get(i);
        int s = parser.getStart(v.getType());
        int e = parser.getEnd(v.getType());
        // Falls back to the tree's own printing when the positions are missing or reversed.
        String type = s >= 0 && e >= s ? new String(buffer, s, e - s) : v.getType().toString();
        // A varargs parameter keeps its dots
        int after = skipBlanks(e, endPosition);
        if (after + 2 < endPosition && buffer[after] == '.' && buffer[after + 1] == '.')
          type += "...";
        SrcParameter p = new SrcParameter(this, type, v.getName().toString());
        p.start = parser.getStart(v);
        p.end = parser.getEnd(v);
        parameters.add(p);
      }
    }
    return parameters;
  }

  JotParameter[] getParameters() {
    ArrayList list = getList();
    return (JotParameter[])list.toArray(new JotParameterDeclaration[list.size()]);
  }

  JotParameterDeclaration getFirstParameter() {
    ArrayList list = getList();
    return list.isEmpty() ? null : (JotParameterDeclaration)list.get(0);
  }

  JotParameter getParameter(String name) {
    ArrayList list = getList();
    for (int i = 0; i < list.size(); i++) {
      if (((SrcParameter)list.get(i)).name.equals(name))
        return (JotParameter)list.get(i);
    }
    return null;
  }

  JotParameterDeclaration addParameter(JotMarker where, boolean before, String type, String name) {
    ArrayList list = getList();
    // When where is not in the list, before puts the new parameter first and otherwise last. For
    // the list [a, b] with where = a and before false, the index becomes 1.
    int index = list.indexOf(where);
    if (index < 0)
      index = before ? 0 : list.size();
    else if (!before)
      index++;
    SrcParameter p = new SrcParameter(this, type, name);
    list.add(index, p);
    rewrite();
    return p;
  }

  /**
   * Sets the text between the parentheses.
   */
  void setParameterText(String text) {
    // Parameters are split at commas outside brackets, and blank parts are skipped, so the text ""
    // leaves the list empty.
    parameters = new ArrayList();
    String[] parts = splitTopLevel(text);
    for (int i = 0; i < parts.length; i++) {
      String part = parts[i].trim();
      if (part.length() == 0)
        continue;
      int sp = part.lastIndexOf(' ');
      parameters.add(new SrcParameter(this, sp > 0 ? part.substring(0, sp).trim() : part, sp > 0 ? part.substring(sp + 1) : ""));
    }
    // The given text is stored unchanged rather than rebuilt from the parameters.
    replaceText("(" + text + ")");
  }

  /**
   * Splits at the commas that are not inside angle brackets.
   */
  static String[] splitTopLevel(String text) {
    ArrayList parts = new ArrayList();
    // Parentheses and angle brackets share one depth count. "Map<K, V> m, int n" splits into
    // "Map<K, V> m" and " int n", because the first comma is at depth 1.
    int depth = 0;
    int start = 0;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (c == '<' || c == '(')
        depth++;
      else if (c == '>' || c == ')')
        depth--;
      else if (c == ',' && depth == 0) {
        parts.add(text.substring(start, i));
        start = i + 1;
      }
    }
    // The last part is always added, so empty text yields one empty string.
    parts.add(text.substring(start));
    return (String[])parts.toArray(new String[parts.size()]);
  }

  void rewrite() {
    ArrayList list = getList();
    StringBuffer sb = new StringBuffer("(");
    for (int i = 0; i < list.size(); i++) {
      if (i > 0)
        sb.append(", ");
      sb.append(((SrcParameter)list.get(i)).getText());
    }
    // replaceText gives the list a buffer of its own and drops its parsed children, but the
    // parameters field stays as it is.
    replaceText(sb.append(')').toString());
  }
}
