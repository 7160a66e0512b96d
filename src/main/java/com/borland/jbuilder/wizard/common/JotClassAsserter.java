/*
 * Every call works on the manager and class source held in two fields, so setSource must bind a
 * class first, and commitAndRelease ends the work by writing and releasing its file. Assert
 * methods look a member up, then hand creation to the add methods; methods and constructors are
 * matched by name and parameter types through sameParameters, fields by name alone.
 */
package com.borland.jbuilder.wizard.common;

import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;

import java.lang.reflect.Modifier;
import java.util.StringTokenizer;

/**
 * Base of the wizards' code generators. It is bound (setSource) to one class of a source file
 * and makes sure ("asserts") that the class has the modifiers, superclass, interfaces, fields and
 * methods asked for. An assert method that creates a member returns it so the caller can fill
 * it; a method already there, or one not wanted (keep false, then it is removed), gives null.
 */
public class JotClassAsserter {

  private JotPackages manager;
  private JotClassSource source;

  public JotClassAsserter(JotPackages manager, JotClassSource source) {
    setSource(manager, source);
  }

  public void setSource(JotPackages manager, JotClassSource source) {
    this.manager = manager;
    this.source = source;
  }

  public JotPackages getManager() {
    return manager;
  }

  public JotClassSource getSource() {
    return source;
  }

  /**
   * Writes the modifiers only when the declared set differs, so a class that already matches is
   * left unedited.
   */
  public void assertModifiers(int modifiers) {
    if (source.getDeclaredModifiers() != modifiers)
      source.setModifiers(modifiers);
  }

  /**
   * An existing superclass counts as present when the name equals its full or short name, so
   * "JFrame" matches javax.swing.JFrame; otherwise it is replaced.
   */
  public void assertSuperclass(String superclass) {
    JotType type = source.getSuperclass();
    if (type == null || !(superclass.equals(type.getName()) || superclass.equals(type.getShortName())))
      source.setSuperclass(superclass);
  }

  /**
   * Matched the same way, so adding an interface twice adds it once.
   */
  public void addInterface(String interfaceName) {
    JotType[] interfaces = source.getInterfaces();
    for (int i = 0; i < interfaces.length; i++) {
      if (interfaceName.equals(interfaces[i].getName()) || interfaceName.equals(interfaces[i].getShortName()))
        return;
    }
    source.addInterface(null, false, interfaceName);
  }

  /**
   * The field of that name, created when missing; when keep is false it is removed and null
   * returned.
   */
  public JotVariableDeclaration assertField(boolean keep, String type, String name, int modifiers) {
    JotField field = source.getDeclaredField(name);
    if (!keep) {
      if (field != null)
        source.removeField(field);
      return null;
    }
    // Only an existing field's modifiers are brought in line; its type is not compared.
    if (field instanceof JotVariableDeclaration) {
      JotVariableDeclaration declaration = (JotVariableDeclaration)field;
      if (declaration.getModifiers() != modifiers)
        declaration.setModifiers(modifiers);
      return declaration;
    }
    return addField(type, name, modifiers);
  }

  public JotVariableDeclaration addField(String type, String name, int modifiers) {
    JotFieldDeclaration field = source.addField(null, false, type, name);
    // With modifiers 0 the field keeps whatever modifiers the source's addField gives it.
    if (modifiers != 0)
      field.setModifiers(modifiers);
    return field;
  }

  public JotMethodSource assertMethod(boolean keep, String returnType, String name, String params, int modifiers, String comment) {
    JotMethodSource method = getDeclaredMethod(name, params);
    if (!keep) {
      if (method != null)
        source.removeMethod(method);
      return null;
    }
    // An existing method gives null and is left untouched, its return type and modifiers included.
    if (method != null)
      return null;
    return addMethod(returnType, name, params, modifiers, comment);
  }

  public JotMethodSource addMethod(String returnType, String name, String params, int modifiers, String comment) {
    JotMethodSource method = source.addMethod(null, false, returnType, name);
    // Null or blank params leave the method with no parameter text.
    if (params != null && params.trim().length() > 0)
      method.setParameterText(params);
    method.setModifiers(modifiers);
    addComment(method, comment);
    return method;
  }

  public JotMethodSource assertConstructor(boolean keep, String params, int modifiers, String comment) {
    JotConstructor[] constructors = source.getDeclaredConstructors();
    JotMethodSource constructor = null;
    // No break: when several constructors match, the last one found is the one removed or kept.
    for (int i = 0; i < constructors.length; i++) {
      if (sameParameters(constructors[i], params) && constructors[i] instanceof JotMethodSource)
        constructor = (JotMethodSource)constructors[i];
    }
    if (!keep) {
      if (constructor != null)
        source.removeConstructor((JotConstructor)constructor);
      return null;
    }
    if (constructor != null)
      return null;
    constructor = source.addConstructor(null, false);
    if (params != null && params.trim().length() > 0)
      constructor.setParameterText(params);
    constructor.setModifiers(modifiers);
    addComment(constructor, comment);
    return constructor;
  }

  public JotMethodSource assertMethodMain(boolean keep, String comment) {
    // Matches any main whose one parameter has type String[], whatever its name.
    return assertMethod(keep, "void", "main", "String[] args", Modifier.PUBLIC | Modifier.STATIC, comment);
  }

  /**
   * The method of the bound class with that name whose parameter types are those of params
   * ("String key,String def"), or null.
   */
  public JotMethodSource getDeclaredMethod(String name, String params) {
    JotMethod[] methods = source.getDeclaredMethods(name);
    for (int i = 0; i < methods.length; i++) {
      if (sameParameters(methods[i], params) && methods[i] instanceof JotMethodSource)
        return (JotMethodSource)methods[i];
    }
    return null;
  }

  /**
   * Writes the bound class's file and lets the package manager drop it.
   */
  public void commitAndRelease() {
    JotSourceFile file = source.getDeclaringFile();
    // Committed before release, so the edits are written while the manager still holds the file.
    manager.commit(file);
    manager.release(file);
  }

  private void addComment(JotMethodSource method, String comment) {
    if (comment != null && comment.length() > 0)
      source.addComment(method, true, 2, comment);
  }

  private static boolean sameParameters(JotMethod method, String params) {
    JotParameter[] parameters = method.getParameters();
    // Null params become an empty string, which yields no tokens and so matches only a method
    // without parameters.
    StringTokenizer tokens = new StringTokenizer(params != null ? params : "", ",");
    if (tokens.countTokens() != parameters.length)
      return false;
    for (int i = 0; tokens.hasMoreTokens(); i++) {
      String declaration = tokens.nextToken().trim();
      // The text after the last space is the name; the rest, spaces removed, is the type, so
      // "String [] a" gives "String[]". A token without a space is taken whole as the type.
      int space = declaration.lastIndexOf(' ');
      String type = (space > 0 ? declaration.substring(0, space) : declaration).replace(" ", "");
      JotType parameterType = parameters[i].getType();
      // The type may be given as the full or the short name, e.g. "java.lang.String" or "String".
      if (!type.equals(parameterType.getName().replace(" ", "")) && !type.equals(parameterType.getShortName().replace(" ", "")))
        return false;
    }
    return true;
  }
}
