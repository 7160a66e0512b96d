package com.borland.jbuilder.beans;

import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;

/**
 * Finds a declaration among those a class already has, so that generated code that is already
 * there can be dropped and code to be removed can be found. The generators build a declaration as
 * a template, then look it up here in a snapshot taken before the template was added.
 */
class JotMethodMatcher {

  /**
   * Types are compared by their resolved names. A type that could not be resolved keeps the name
   * as written, so it matches a resolved type of the same short name.
   */
  private static boolean sameType(String a, String b) {
    if (a == null || b == null)
      return a == b;
    if (a.equals(b))
      return true;
    if (a.indexOf('.') >= 0 && b.indexOf('.') >= 0)
      return false;
    return a.substring(a.lastIndexOf('.') + 1).equals(b.substring(b.lastIndexOf('.') + 1));
  }

  private static String typeName(JotType type) {
    return type == null ? null : type.getName();
  }

  /** Same name and the same parameter types. */
  private static boolean sameSignature(JotMethod a, JotMethod b) {
    if (!a.getName().equals(b.getName()))
      return false;
    JotParameter[] pa = a.getParameters();
    JotParameter[] pb = b.getParameters();
    if (pa.length != pb.length)
      return false;
    for (int i = 0; i < pa.length; i++) {
      if (!sameType(typeName(pa[i].getType()), typeName(pb[i].getType())))
        return false;
    }
    return true;
  }

  /**
   * @return the index in methods of the method with the template's name and parameter types, or
   * -1
   */
  public static int findMethod(JotMethod template, JotMethod[] methods) {
    for (int i = 0; i < methods.length; i++) {
      if (methods[i] != template && sameSignature(template, methods[i]))
        return i;
    }
    return -1;
  }

  /**
   * True when a method with the same name and parameter types is declared.
   */
  public static boolean isAlreadyDeclared(JotMethod method, JotMethod[] methods) {
    return findMethod(method, methods) != -1;
  }

  /**
   * True when the whole declaration is there: the same name, parameter types and return type.
   */
  public static boolean isAlreadyDeclaredVerbatim(JotMethod method, JotMethod[] methods) {
    for (int i = 0; i < methods.length; i++) {
      if (methods[i] != method && sameSignature(method, methods[i])
          && sameType(typeName(method.getReturnType()), typeName(methods[i].getReturnType())))
        return true;
    }
    return false;
  }

  /**
   * @return the index in fields of the field of that name, or -1
   */
  public static int findField(String name, JotField[] fields) {
    for (int i = 0; i < fields.length; i++) {
      if (name.equals(fields[i].getName()))
        return i;
    }
    return -1;
  }

  /**
   * @return the index in fields of the field with the template's name and type, or -1
   */
  public static int findField(JotField template, JotField[] fields) {
    for (int i = 0; i < fields.length; i++) {
      if (fields[i] != template && template.getName().equals(fields[i].getName())
          && sameType(typeName(template.getType()), typeName(fields[i].getType())))
        return i;
    }
    return -1;
  }

  public static boolean isAlreadyDeclared(JotField field, JotField[] fields) {
    return findField(field, fields) != -1;
  }

  /**
   * True when a field of that name is declared with another type.
   */
  public static boolean isFieldConflict(JotField field, JotField[] fields) {
    for (int i = 0; i < fields.length; i++) {
      if (fields[i] != field && field.getName().equals(fields[i].getName())
          && !sameType(typeName(field.getType()), typeName(fields[i].getType())))
        return true;
    }
    return false;
  }
}
