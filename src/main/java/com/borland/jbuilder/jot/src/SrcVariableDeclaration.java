/*
 * Splits a local variable declaration into modifier, type, name and initializer children, using
 * the javac tree's offsets into the source buffer. It handles variables that share a type with an
 * earlier one and C-style array brackets after the name. Getters read the children only after
 * parse() reports true. Setters change the text of one child or of the whole declaration.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.sun.source.tree.ArrayTypeTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.VariableTree;

import java.lang.reflect.Modifier;

/**
 * A local variable declaration "type name = initializer;".
 */
class SrcVariableDeclaration extends SrcStatement implements JotVariableDeclaration {

  SrcModifiers srcModifiers;
  SrcIdentifier srcType;
  SrcIdentifier srcName;
  SrcExpression srcInitializer;
  /**
   * The full array type text when brackets follow the name, as in "int a[]"; otherwise null, and
   * getType uses the type child's text instead.
   */
  private String cStyleType;

  SrcVariableDeclaration(SrcSimpleElement parent, Tree tree) {
    this(VARIABLE_DECLARATION, parent, tree);
  }

  SrcVariableDeclaration(SrcSimpleElement parent, String text) {
    this(VARIABLE_DECLARATION, parent, text);
  }

  SrcVariableDeclaration(int tag, SrcSimpleElement parent, Tree tree) {
    super(tag, parent, parent.buffer, tree);
  }

  SrcVariableDeclaration(int tag, SrcSimpleElement parent, String text) {
    super(tag, parent, text);
  }

  /**
   * FINAL is the only modifier passed to the modifiers child as its allowed mask.
   */
  int getModifierMask() {
    return Modifier.FINAL;
  }

  void elementParse() {
    VariableTree v = (VariableTree)tree;
    int typeStart = parser.getStart(v.getType());
    int typeEnd = parser.getEnd(v.getType());
    // The second variable of "int a, b" shares its type with the first.
    if (typeStart < startPosition) {
      // In "int a, b", the type tree of b points at the shared "int" before b starts, so the type
      // span collapses to an empty span at b's start.
      typeStart = typeEnd = startPosition;
    }
    cStyleType = null;
    Tree type = v.getType();
    if (findName(v.getName(), buffer, typeEnd, endPosition) == null) {
      // "Type name[]": the array type ends after the name; the element type stands before it.
      cStyleType = type.toString();
      // Stripping every array level leaves the element type, so "int a[][]" ends the type after
      // "int", while cStyleType keeps the tree's printed array form.
      while (type instanceof ArrayTypeTree)
        type = ((ArrayTypeTree)type).getType();
      typeEnd = parser.getEnd(type);
    }
    // Modifiers span from the declaration start to the type start; for a variable sharing its
    // type, that span is empty.
    add(srcModifiers = new SrcModifiers(this, startPosition, typeStart, getModifierMask()));
    add(srcType = new SrcIdentifier(this, buffer, typeStart, typeEnd));
    add(srcName = findName(v.getName(), buffer, typeEnd, endPosition));
    if (v.getInitializer() != null)
      add(srcInitializer = SrcExpression.create(this, v.getInitializer()));
  }

  public String getName() {
    return parse() ? srcName.getText() : null;
  }

  public void setName(String name) {
    if (parse()) {
      scanText();
      srcName.setName(name);
    }
  }

  public JotType getType() {
    return parse() ? new SrcClassIdentifier(cStyleType != null ? cStyleType : srcType.getText(), getSrcFile()) : null;
  }

  public int getModifiers() {
    return parse() ? srcModifiers.getValue() : 0;
  }

  public void setModifiers(int modifiers) {
    if (parse())
      srcModifiers.setValue(modifiers);
  }

  public JotExpression getInitializer() {
    return parse() ? srcInitializer : null;
  }

  /**
   * Replaces the initializer, or adds " = text" after the name.
   */
  public void setInitializer(String text) {
    if (!parse())
      return;
    if (srcInitializer != null) {
      if (text == null) {
        // The " = " goes with the initializer
        String t = getText();
        // The search starts after the name, measured within the declaration text, so only an '='
        // after the name is taken. "int a = 1;" is cut to "int a" and written as "int a;".
        int eq = t.indexOf('=', srcName.endPosition - startPosition);
        // With no '=' found, the whole text is kept and only ";" is appended.
        replaceText((eq > 0 ? t.substring(0, eq).trim() : t) + ";");
      }
      else
        srcInitializer.replaceText(text);
    }
    else if (text != null) {
      // The initializer is appended to the name's text, so "int a;" with text "1" becomes "int a =
      // 1;".
      srcName.replaceText(srcName.getText() + " = " + text);
      // Parsed again from the new text when next asked
      replaceText(getText());
    }
  }
}
