/*
 * Models the nine primitive types, void included, as fixed shared JotClass instances that forName
 * finds by name. Every member query returns a fresh empty array or null, positions are -1, and
 * instantiation always fails; user data is the only state that changes. getType wraps the instance
 * in a new JotClassType, a read-only JotType that compares by name.
 */
package com.borland.jbuilder.jot;

import java.lang.reflect.Modifier;

/**
 * The primitive types (and void) as JotClasses. They have no members, no file and no supertypes.
 */
public class JotPrimitiveClass implements JotClass {

  /**
   * These nine are the only instances, because the constructor is private and the class creates no
   * others, so the identity test in isAssignableFrom works between them.
   */
  public static final JotPrimitiveClass booleanType = new JotPrimitiveClass("boolean");
  public static final JotPrimitiveClass byteType = new JotPrimitiveClass("byte");
  public static final JotPrimitiveClass charType = new JotPrimitiveClass("char");
  public static final JotPrimitiveClass shortType = new JotPrimitiveClass("short");
  public static final JotPrimitiveClass intType = new JotPrimitiveClass("int");
  public static final JotPrimitiveClass longType = new JotPrimitiveClass("long");
  public static final JotPrimitiveClass floatType = new JotPrimitiveClass("float");
  public static final JotPrimitiveClass doubleType = new JotPrimitiveClass("double");
  public static final JotPrimitiveClass voidType = new JotPrimitiveClass("void");

  private static final JotPrimitiveClass[] all = {
    booleanType, byteType, charType, shortType, intType, longType, floatType, doubleType, voidType
  };

  /**
   * The primitive class of the name, or null for any other name.
   */
  public static JotPrimitiveClass forName(String name) {
    // A linear scan over nine entries: forName("int") stops at index 4 and returns intType, while
    // "int[]", "Integer" or null match nothing and give null.
    for (int i = 0; i < all.length; i++) {
      if (all[i].name.equals(name))
        return all[i];
    }
    return null;
  }

  private String name;
  /**
   * Starts null, and each addUserData stores whatever UserDataCollector.add returns. Because every
   * caller gets the same shared instances, they also share this user data.
   */
  private Object[] userData;

  private JotPrimitiveClass(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }

  public String getName() {
    return name;
  }

  public int getModifiers() {
    // PUBLIC | FINAL | ABSTRACT, the value 1041, the same set java.lang.Class reports for
    // int.class.
    return Modifier.PUBLIC | Modifier.FINAL | Modifier.ABSTRACT;
  }

  public boolean isInterface() {
    return false;
  }

  public boolean isArray() {
    return false;
  }

  public boolean isPrimitive() {
    return true;
  }

  public JotClass getComponentType() {
    return null;
  }

  public JotType getType() {
    // A new wrapper on each call, so two results are not ==, but they are equal through
    // JotClassType.equals, which compares names.
    return new JotClassType(this);
  }

  public JotFile getFile() {
    return null;
  }

  public JotType getSuperclass() {
    return null;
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

  public JotMethod[] getMethods() {
    return new JotMethod[0];
  }

  public JotMethod[] getMethods(String name) {
    return new JotMethod[0];
  }

  public JotMethod getMethod(String name, JotClass[] parameterTypes) {
    // Single lookups return null rather than throwing, whatever the name or parameter types.
    return null;
  }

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

  public boolean isAssignableFrom(JotClass clazz) {
    // Identity only: intType.isAssignableFrom(intType) is true, but
    // intType.isAssignableFrom(shortType) is false even though Java widens short to int.
    return clazz == this;
  }

  public boolean isInstance(Object obj) {
    // False for every object, a boxed Integer included.
    return false;
  }

  public Object newInstance() throws InstantiationException {
    // Always throws, with the type's name as the message; leaving out IllegalAccessException is
    // allowed because an implementation may declare fewer checked exceptions.
    throw new InstantiationException(name);
  }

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

  /**
   * The type of a class that is already known; it cannot be renamed.
   */
  static class JotClassType implements JotType {
    private JotClass jotClass;

    JotClassType(JotClass jotClass) {
      this.jotClass = jotClass;
    }

    public String getName() {
      return jotClass.getName();
    }

    public String getShortName() {
      return JotNames.getShortClassName(getName());
    }

    public void setName(String name) throws IllegalAccessException {
      // Always refuses, with no message, so this type's name cannot change.
      throw new IllegalAccessException();
    }

    public JotClass getJotClass() {
      return jotClass;
    }

    public JotClassSource getJotClassSource() {
      return jotClass instanceof JotClassSource ? (JotClassSource)jotClass : null;
    }

    public String toString() {
      return getName();
    }

    public int hashCode() {
      return getName().hashCode();
    }

    public boolean equals(Object o) {
      // Matches any JotType with the same name, whatever its class; hashCode uses the same name,
      // so the two stay consistent.
      return o instanceof JotType && getName().equals(((JotType)o).getName());
    }
  }
}
