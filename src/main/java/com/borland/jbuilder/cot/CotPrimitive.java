/*
 * Represents the built-in IDL types as shared instances, one per name, created once when the class
 * loads and kept in the TYPES map, which forName looks up. Every type query but isPrimitive
 * answers false. The type has no members, declaring file or declaring type. Hints, name, version
 * and repository id cannot be changed: those setters throw IllegalAccessException, and the getters
 * return null or an empty array. User data is the only mutable state, kept in an array that
 * UserDataCollector manages.
 */
package com.borland.jbuilder.cot;

import com.borland.jbuilder.jot.UserDataCollector;

/**
 * A built-in IDL type (short, long, char, boolean, any, Object...); one instance per name.
 */
public class CotPrimitive implements CotType {
  /**
   * Starts null; UserDataCollector.add may hand back a new array, which is why addUserData assigns
   * its result back here.
   */
  Object[] userData;

  public CotHint getHint(String name) {
    return null;
  }

  public CotHint[] getHints() {
    return new CotHint[0];
  }

  public void removeHint(CotHint hint) {
  }

  /**
   * Throws rather than ignoring the call, unlike removeHint, so a caller learns the hint was not
   * stored.
   */
  public CotHint addHint(CotMarker mark, boolean lead, String name, String text) throws IllegalAccessException {
    throw new IllegalAccessException();
  }

  public String getPragmaName() {
    return getScopedName();
  }

  /**
   * Retrieves the user data stored for this object under the given key.
   */
  public Object getUserData(Object classRefKey) {
    return UserDataCollector.retrieve(userData, classRefKey);
  }

  /**
   * Stores user data for this object under the given key.
   */
  public void addUserData(Object classRefKey, Object userDataRef) {
    userData = UserDataCollector.add(userData, classRefKey, userDataRef);
  }

  public CotMember getMember(String name) {
    return null;
  }

  public CotMember[] getMembers() {
    return new CotMember[0];
  }

  public CotMember getDeclaredMember(String name) {
    return null;
  }

  public CotMember[] getDeclaredMembers() {
    return new CotMember[0];
  }

  public CotFile getDeclaringFile() {
    return null;
  }

  public CotType getDeclaringType() {
    return null;
  }

  /**
   * Identity check, so it depends on forName handing out the one instance per name held in TYPES.
   */
  public boolean isAssignableFrom(CotType type) {
    return this == type;
  }

//
// CotType
//

  public CotType getComponentType() {
    return null;
  }

  public boolean isFixed() {
    return false;
  }

  public boolean isWString() {
    return false;
  }

  public boolean isString() {
    return false;
  }

  public boolean isSequence() {
    return false;
  }

  public boolean isArray() {
    return false;
  }

  public boolean isAlias() {
    return false;
  }

  public boolean isUnion() {
    return false;
  }

  public boolean isStruct() {
    return false;
  }

  public boolean isEnum() {
    return false;
  }

  public boolean isConst() {
    return false;
  }

  public boolean isException() {
    return false;
  }

  public boolean isValueBox() {
    return false;
  }

  public boolean isValue() {
    return false;
  }

  public boolean isInterface() {
    return false;
  }

  public boolean isModule() {
    return false;
  }

  public boolean isPrimitive() {
    return true;
  }

  public void setVersion(String version) throws IllegalAccessException {
    throw new IllegalAccessException();
  }

  public String getVersion() {
    return null;
  }

  public void setRepositoryId(String id) throws IllegalAccessException {
    throw new IllegalAccessException();
  }

  public String getRepositoryId() {
    return null;
  }

//
// CotPrimitive
//
  static final String[] NAMES = {
    "short", "long", "long long", "unsigned short", "unsigned long", "unsigned long long",
    "float", "double", "long double", "char", "wchar", "boolean", "octet", "any", "Object",
    "ValueBase", "TypeCode", "void",
  };

  /**
   * Filled by the static block below with 18 entries, one per NAMES element. Multi-word names are
   * stored with single spaces, which is why forName collapses blanks.
   */
  static final java.util.HashMap TYPES = new java.util.HashMap();

  static {
    for (int i = 0; i < NAMES.length; i++)
      TYPES.put(NAMES[i], new CotPrimitive(NAMES[i]));
  }

  String name;

  public String getScopedName() {
    return name;
  }

  public void setName(String name) throws IllegalAccessException {
    throw new IllegalAccessException();
  }

  public String getName() {
    return name;
  }

  public CotTypeDef getCotTypeDef() {
    return null;
  }

  public CotType getCotType() {
    return this;
  }

  public String toString() {
    return name;
  }

  /**
   * Package-private; an instance made here outside TYPES would never be == to the table entry, so
   * isAssignableFrom would reject it.
   */
  CotPrimitive(String name) {
    this.name = name;
  }

  /**
   * The one instance of a built-in type; blanks between words don't matter ("unsigned  long").
   * Other names give null.
   */
  public static CotPrimitive forName(String name) {
    // Example: "  unsigned   long " trims to "unsigned   long", then collapses to "unsigned long"
    // and is found. A name such as "string" gives null, and a null name throws
    // NullPointerException from trim.
    return (CotPrimitive) TYPES.get(name.trim().replaceAll("\\s+", " "));
  }
}
