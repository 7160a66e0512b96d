/*
 * Gives a constant view of a field's value, computed from the field's initializer on each call
 * with no caching. get returns a value only when the initializer is a constant literal, possibly
 * under a unary operator. getText, getType, isPrimitive and getInt are built on top of it.
 */
package com.borland.jbuilder.jot.src;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotPrimitiveClass;
import com.borland.jbuilder.jot.JotValue;
import com.sun.source.tree.LiteralTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.UnaryTree;

/**
 * The value of a field in source: known only when its initializer is a literal.
 */
class SrcValue implements JotValue {

  private SrcFieldDeclaration field;

  SrcValue(SrcFieldDeclaration field) {
    this.field = field;
  }

  /**
   * The literal's value (a Number, Character, Boolean or String), or null.
   */
  public Object get() {
    SrcExpression init = (SrcExpression)field.getInitializer();
    if (init == null || !init.isConstant())
      return null;
    Tree tree = init.tree;
    boolean negate = false;
    // A negative literal such as -5 parses as a unary minus over the literal 5, so the operator is
    // noted and stripped before the literal is read.
    if (tree instanceof UnaryTree) {
      negate = tree.getKind() == Tree.Kind.UNARY_MINUS;
      tree = ((UnaryTree)tree).getExpression();
    }
    Object value = ((LiteralTree)tree).getValue();
    // Only numeric boxes are negated: 5 under minus becomes Integer -5 and 2.5 becomes Double
    // -2.5. A unary plus leaves the value as read.
    if (negate && value instanceof Integer)
      value = Integer.valueOf(-((Integer)value).intValue());
    else if (negate && value instanceof Long)
      value = Long.valueOf(-((Long)value).longValue());
    else if (negate && value instanceof Float)
      value = Float.valueOf(-((Float)value).floatValue());
    else if (negate && value instanceof Double)
      value = Double.valueOf(-((Double)value).doubleValue());
    return value;
  }

  public String getText() {
    SrcExpression init = (SrcExpression)field.getInitializer();
    // A field with no initializer reports the text "null".
    return init != null ? init.getText() : "null";
  }

  public String toString() {
    return getText();
  }

  public JotClass getType() {
    // A primitive type name resolves to its primitive class; any other name falls back to the
    // class of the field's declared type.
    JotClass c = JotPrimitiveClass.forName(field.getType().getName());
    return c != null ? c : field.getType().getJotClass();
  }

  public boolean isPrimitive() {
    // True only for a primitive-typed field whose value can be read from a literal.
    return JotPrimitiveClass.forName(field.getType().getName()) != null && get() != null;
  }

  private Number number() {
    Object value = get();
    // A char widens to its code, so 'A' gives 65 through getInt.
    if (value instanceof Character)
      return Integer.valueOf(((Character)value).charValue());
    if (value instanceof Number)
      return (Number)value;
    // Strings, Booleans and unreadable values (null) throw here, so getInt fails on them.
    throw new IllegalArgumentException();
  }

  public int getInt() {
    return number().intValue();
  }
}
