/*
 * The read side of an IDL type in the model: lookup of its members and nested types, the file and
 * type that declare it, predicates for its kind, and its version, repository id and name, whose
 * setters may refuse a change by throwing IllegalAccessException.
 */
package com.borland.jbuilder.cot;

/**
 * An IDL type: primitive, string, module, interface, value, struct, union, enum, alias, array,
 * sequence, fixed...
 */
public interface CotType extends CotHintContainer, CotScoped {
  public Object getUserData(Object key);

  public void addUserData(Object key, Object data);

  public CotMember getMember(String name);

  /**
   * Implementations such as InterfaceElement list the declared members followed by the inherited
   * ones, while getDeclaredMembers leaves out the inherited.
   */
  public CotMember[] getMembers();

  public CotMember getDeclaredMember(String name);

  public CotMember[] getDeclaredMembers();

  public CotFile getDeclaringFile();

  public CotType getDeclaringType();

  public boolean isAssignableFrom(CotType type);

  public CotType getComponentType();

  public boolean isArray();

  public boolean isFixed();

  public boolean isWString();

  /**
   * A wstring answers false here and true to isWString, as CotWString shows.
   */
  public boolean isString();

  public boolean isSequence();

  public boolean isConst();

  public boolean isAlias();

  public boolean isUnion();

  public boolean isStruct();

  public boolean isEnum();

  public boolean isException();

  public boolean isValueBox();

  public boolean isValue();

  public boolean isInterface();

  public boolean isModule();

  public boolean isPrimitive();

  public void setVersion(String version) throws IllegalAccessException;

  public String getVersion();

  public void setRepositoryId(String id) throws IllegalAccessException;

  public String getRepositoryId();

  public void setName(String name) throws IllegalAccessException;

  /** The definition in a source file; null for built-in types. */
  public CotTypeDef getCotTypeDef();

  /** The type itself. */
  public CotType getCotType();
}
