/*
 * Parses a method or constructor declaration into children in source order: modifiers, optional
 * return type, name, parameter list, throws clause and optional body. Each child is found by
 * scanning the buffer from where the previous one ended, guided by tree positions. Getters and
 * setters call parse() first and fall back to null, zero or an empty array when it fails; each
 * setter changes only its own child's text.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotParseException;
import com.borland.jbuilder.jot.JotType;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.Tree;

import java.lang.reflect.Modifier;
import java.util.List;

/**
 * A method of a class: modifiers, return type, name, parameters, throws clause and body, each
 * changed on its own.
 */
class SrcMethod extends SrcElement implements JotMethodSource {

  SrcModifiers srcModifiers;
  SrcIdentifier srcReturnType;
  SrcIdentifier srcName;
  SrcParameters srcParameters;
  SrcThrows srcThrows;
  SrcCodeBlock srcCodeBlock;

  SrcMethod(SrcSimpleElement parent, Tree tree) {
    super(METHOD, parent, parent.buffer, tree);
  }

  SrcMethod(SrcSimpleElement parent, String text) {
    super(METHOD, parent, text);
  }

  /**
   * These constructors let subclasses give their own tag.
   */
  SrcMethod(int tag, SrcSimpleElement parent, Tree tree) {
    super(tag, parent, parent.buffer, tree);
  }

  SrcMethod(int tag, SrcSimpleElement parent, String text) {
    super(tag, parent, text);
  }

  void elementParse() throws JotParseException {
    MethodTree m = (MethodTree)tree;
    // Scanning stops where the body starts, so the searches for the name and parentheses cannot
    // run into it; without a body they run to the element's end.
    int limit = m.getBody() != null ? parser.getStart(m.getBody()) : endPosition;
    add(srcModifiers = new SrcModifiers(this, startPosition, limit, Modifier.methodModifiers()));
    int pos = srcModifiers.endPosition;
    List typeParameters = m.getTypeParameters();
    if (!typeParameters.isEmpty())
      pos = find('>', parser.getEnd((Tree)typeParameters.get(typeParameters.size() - 1)), limit) + 1;
    Tree returnType = m.getReturnType();
    if (returnType != null) {
      int s = parser.getStart(returnType);
      int e = parser.getEnd(returnType);
      add(srcReturnType = new SrcIdentifier(this, buffer, s, e));
      pos = e;
    }
    String name = m.getName().toString();
    // A constructor's tree name is <init>, which never appears in source, so an empty name is
    // searched for instead.
    add(srcName = findName(name.equals("<init>") ? "" : name, buffer, pos, limit));
    // A name that cannot be located fails the whole parse with the method name as message.
    if (srcName == null)
      throw new JotParseException(name);
    add(srcParameters = findParens(buffer, srcName.endPosition, limit));
    srcParameters.asts = m.getParameters();
    List thrown = m.getThrows();
    // With no throws, the clause is an empty span right after the parameters, giving
    // addThrowSpecifier a place to insert.
    int throwsEnd = thrown.isEmpty() ? srcParameters.endPosition : parser.getEnd((Tree)thrown.get(thrown.size() - 1));
    add(srcThrows = new SrcThrows(this, srcParameters.endPosition, throwsEnd, thrown));
    if (m.getBody() != null)
      add(srcCodeBlock = new SrcCodeBlock(this, buffer, m.getBody()));
  }

  /**
   * Walks up the parents to the nearest class or interface, so a method of an inner class reports
   * that inner class; null if there is none.
   */
  SrcClassInterface getDeclaringSource() {
    for (SrcSimpleElement e = parent; e != null; e = e.parent) {
      if (e instanceof SrcClassInterface)
        return (SrcClassInterface)e;
    }
    return null;
  }

  public String toString() {
    return getName() + "(...)";
  }

  public String getName() {
    return parse() ? srcName.getText() : null;
  }

  /**
   * The modifiers as written; an interface's methods are also public, and abstract when they
   * have no body.
   */
  public int getModifiers() {
    if (!parse())
      return 0;
    int modifiers = srcModifiers.getValue();
    SrcClassInterface c = getDeclaringSource();
    // A private interface method gets nothing implied; any other becomes public, and abstract too
    // when it has no body and is not static. E.g. "void run();" in an interface yields PUBLIC |
    // ABSTRACT.
    if (c != null && c.isInterface() && (modifiers & Modifier.PRIVATE) == 0) {
      modifiers |= Modifier.PUBLIC;
      if (srcCodeBlock == null && (modifiers & Modifier.STATIC) == 0)
        modifiers |= Modifier.ABSTRACT;
    }
    return modifiers;
  }

  public JotClass getDeclaringClass() {
    return getDeclaringSource();
  }

  public JotType getReturnType() {
    return parse() && srcReturnType != null ? new SrcClassIdentifier(srcReturnType.getText(), getSrcFile()) : null;
  }

  public JotParameter[] getParameters() {
    return parse() ? srcParameters.getParameters() : new JotParameter[0];
  }

  public JotParameter getParameter(String name) {
    return parse() ? srcParameters.getParameter(name) : null;
  }

  public JotParameter getFirstParameter() {
    return parse() ? srcParameters.getFirstParameter() : null;
  }

  public JotClass[] getParameterTypes() {
    JotParameter[] parameters = getParameters();
    JotClass[] types = new JotClass[parameters.length];
    for (int i = 0; i < types.length; i++)
      types[i] = parameters[i].getType().getJotClass();
    return types;
  }

  public JotType[] getThrowSpecifiers() {
    return parse() ? srcThrows.getTypes() : new JotType[0];
  }

  public JotCodeBlock getCodeBlock() {
    return parse() ? srcCodeBlock : null;
  }

  public void setName(String name) {
    if (parse()) {
      scanText();
      srcName.setName(name);
    }
  }

  public void setModifiers(int modifiers) {
    if (parse())
      srcModifiers.setValue(modifiers);
  }

  public void setReturnType(String type) {
    // A constructor has no return type, so this does nothing for it.
    if (parse() && srcReturnType != null)
      srcReturnType.setName(type);
  }

  public void setParameterText(String text) {
    if (parse())
      srcParameters.setParameterText(text);
  }

  public JotParameterDeclaration addParameter(JotMarker where, boolean after, String typeName, String name) {
    return parse() ? srcParameters.addParameter(where, after, typeName, name) : null;
  }

  public JotType addThrowSpecifier(JotMarker where, boolean after, String typeName) {
    return parse() ? srcThrows.add(where, after, typeName) : null;
  }
}
