/*
 * Declares a read-only class model whose queries mirror java.lang.Class reflection: name,
 * modifiers and kind, supertypes as JotType, members, and instantiation. Member lookups come in
 * pairs, a plain form and a Declared form, and in three shapes: all members, all with a given
 * name, or one member by name and parameter classes. JotPrimitiveClass answers every such lookup
 * with an empty array or null.
 */
package com.borland.jbuilder.jot;

public interface JotClass extends JotMarker {
  public String getName();
  public int getModifiers();
  public boolean isInterface();
  public boolean isArray();
  public boolean isPrimitive();
  public JotClass getComponentType();
  public JotType getType();
  public JotFile getFile();
  public JotType getSuperclass();
  public JotType[] getInterfaces();
  public JotClass[] getInnerClasses();
  public JotClass[] getDeclaredInnerClasses();
  public JotMethod[] getMethods();
  public JotMethod[] getMethods(String name);
  public JotMethod getMethod(String name, JotClass[] parameterTypes);
  public JotMethod[] getDeclaredMethods();
  public JotMethod[] getDeclaredMethods(String name);
  public JotMethod getDeclaredMethod(String name, JotClass[] parameterTypes);
  public JotField[] getFields();
  public JotField getField(String name);
  public JotField[] getDeclaredFields();
  public JotField getDeclaredField(String name);
  public JotConstructor[] getConstructors();
  public JotConstructor getConstructor(JotClass[] parameterTypes);
  public JotConstructor[] getDeclaredConstructors();
  public JotConstructor getDeclaredConstructor(JotClass[] parameterTypes);
  public boolean isAssignableFrom(JotClass clazz);
  public boolean isInstance(Object obj);
  public Object newInstance() throws InstantiationException, IllegalAccessException;
}
