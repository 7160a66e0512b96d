/*
 * forName checks the name and the element type and builds an instance holding only the element
 * name and the dimension count. Component types are derived on each call by removing one
 * dimension, down to a primitive or a class looked up again. Methods and the superclass come from
 * java.lang.Object, also looked up on each call. Fields, constructors and declared members are
 * empty, and there is no file or source position.
 */
package com.borland.jbuilder.jot;

import java.lang.reflect.Modifier;

/**
 * An array type such as "java.lang.String[][]". Its component type is looked up through the
 * package manager it came from. Like a Java array it has the members of java.lang.Object.
 */
public class JotArrayClass implements JotClass {

  /**
   * The array class of a name ending in "[]", or null for any other name or when the element
   * type cannot be found.
   */
  public static JotArrayClass forName(String name, JotPackages packages, int mode) {
    // The text before the first '[' is the element name; "String [][]" gives "String".
    int i = name.indexOf('[');
    if (i < 0 || !name.trim().endsWith("]"))
      return null;
    String elementName = name.substring(0, i).trim();
    // The element must be a primitive or a class the package manager can find in this mode.
    if (JotPrimitiveClass.forName(elementName) == null && packages.getClass(elementName, mode) == null)
      return null;
    return new JotArrayClass(elementName, getDimensions(name), packages, mode);
  }

  /**
   * The number of dimensions in a type name: "int[][]" gives 2, "int" 0.
   */
  public static int getDimensions(String name) {
    return JotNames.getDimensions(name);
  }

  private String elementName;
  private int dimensions;
  private JotPackages packages;
  private int mode;
  /**
   * Null until the first addUserData; UserDataCollector grows and searches it.
   */
  private Object[] userData;

  JotArrayClass(String elementName, int dimensions, JotPackages packages, int mode) {
    this.elementName = elementName;
    this.dimensions = dimensions;
    this.packages = packages;
    this.mode = mode;
  }

  private JotClass getObjectClass() {
    return packages.getClass("java.lang.Object", mode);
  }

  public String toString() {
    return getName();
  }

  public String getName() {
    // Rebuilt from the parts, so element "int" with 2 dimensions gives "int[][]".
    StringBuffer sb = new StringBuffer(elementName);
    for (int i = 0; i < dimensions; i++)
      sb.append("[]");
    return sb.toString();
  }

  public int getModifiers() {
    JotClass c = getComponentType();
    // Keeps only the component's access bits and adds FINAL and ABSTRACT; a private component
    // gives PRIVATE | FINAL | ABSTRACT, and a missing one gives PUBLIC.
    int access = c != null ? c.getModifiers() & (Modifier.PUBLIC | Modifier.PROTECTED | Modifier.PRIVATE) : Modifier.PUBLIC;
    return access | Modifier.FINAL | Modifier.ABSTRACT;
  }

  public boolean isInterface() {
    return false;
  }

  public boolean isArray() {
    return true;
  }

  public boolean isPrimitive() {
    return false;
  }

  public JotClass getComponentType() {
    // A new object on each call, so "String[][]" yields "String[]", whose component is the String
    // class itself.
    if (dimensions > 1)
      return new JotArrayClass(elementName, dimensions - 1, packages, mode);
    JotClass c = JotPrimitiveClass.forName(elementName);
    return c != null ? c : packages.getClass(elementName, mode);
  }

  public JotType getType() {
    return new JotPrimitiveClass.JotClassType(this);
  }

  public JotFile getFile() {
    return null;
  }

  public JotType getSuperclass() {
    JotClass object = getObjectClass();
    // Null when java.lang.Object cannot be found.
    return object != null ? object.getType() : null;
  }

  public JotType[] getInterfaces() {
    return new JotType[0];
  }

  public JotClass[] getInnerClasses() {
    return new JotClass[0];
  }

  public JotClass[] getDeclaredInnerClasses() {
    return new JotClass[0];
  }

  /**
   * Inherited members come from java.lang.Object, or are empty when it cannot be found.
   */
  public JotMethod[] getMethods() {
    JotClass object = getObjectClass();
    return object != null ? object.getMethods() : new JotMethod[0];
  }

  public JotMethod[] getMethods(String name) {
    JotClass object = getObjectClass();
    return object != null ? object.getMethods(name) : new JotMethod[0];
  }

  public JotMethod getMethod(String name, JotClass[] parameterTypes) {
    JotClass object = getObjectClass();
    return object != null ? object.getMethod(name, parameterTypes) : null;
  }

  /**
   * Declared lists are empty because the array type itself declares nothing.
   */
  public JotMethod[] getDeclaredMethods() {
    return new JotMethod[0];
  }

  public JotMethod[] getDeclaredMethods(String name) {
    return new JotMethod[0];
  }

  public JotMethod getDeclaredMethod(String name, JotClass[] parameterTypes) {
    return null;
  }

  public JotField[] getFields() {
    return new JotField[0];
  }

  public JotField getField(String name) {
    return null;
  }

  public JotField[] getDeclaredFields() {
    return new JotField[0];
  }

  public JotField getDeclaredField(String name) {
    return null;
  }

  public JotConstructor[] getConstructors() {
    return new JotConstructor[0];
  }

  public JotConstructor getConstructor(JotClass[] parameterTypes) {
    return null;
  }

  public JotConstructor[] getDeclaredConstructors() {
    return new JotConstructor[0];
  }

  public JotConstructor getDeclaredConstructor(JotClass[] parameterTypes) {
    return null;
  }

  /**
   * An array type takes an array of the same dimensions whose element type it takes.
   */
  public boolean isAssignableFrom(JotClass clazz) {
    // Compares component types. Primitives must match by name, so int[] does not take long[].
    // References recurse, so Object[][] takes String[][] through Object[] taking String[].
    if (!clazz.isArray())
      return false;
    JotClass mine = getComponentType();
    JotClass theirs = clazz.getComponentType();
    if (mine == null || theirs == null)
      return false;
    if (mine.isPrimitive() || theirs.isPrimitive())
      return mine.getName().equals(theirs.getName());
    return mine.isAssignableFrom(theirs);
  }

  public boolean isInstance(Object obj) {
    // Matches only array objects whose class, turned into a type name by JotNames.classToType,
    // equals getName().
    return obj != null && obj.getClass().isArray()
      && getName().equals(JotNames.classToType(obj.getClass()));
  }

  public Object newInstance() throws InstantiationException {
    // Arrays have no no-argument construction, so this throws on every call.
    throw new InstantiationException(getName());
  }

  /**
   * -1 for both start and end: no source text belongs to an array type.
   */
  public int getStartPosition() {
    return -1;
  }

  public int getEndPosition() {
    return -1;
  }

  public Object getUserData(Object key) {
    return UserDataCollector.retrieve(userData, key);
  }

  public void addUserData(Object key, Object value) {
    userData = UserDataCollector.add(userData, key, value);
  }
}
