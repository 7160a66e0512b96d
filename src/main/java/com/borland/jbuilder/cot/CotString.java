/*
 * Represents the IDL string type, unbounded or with a maximum length. Unlike CotPrimitive,
 * instances are created freshly, for example one per forName call. They are therefore compared by
 * value: equals and hashCode use only the class and the bound, and isAssignableFrom relies on
 * equals. forName relies on parseBound, which reads either a bare keyword or "keyword<n>". The
 * keyword is a parameter, so the parsing is not tied to "string". As with primitives, hints, name,
 * version and repository id cannot be changed, and only user data is mutable.
 */
package com.borland.jbuilder.cot;

import com.borland.jbuilder.jot.UserDataCollector;

/**
 * The IDL string type, bounded or not.
 */
public class CotString implements CotType {
  /** 0 for an unbounded string */
  int bound;
  /**
   * Managed by UserDataCollector. Each add may replace the array, so the result is stored back
   * here.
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

  public boolean isAssignableFrom(CotType type) {
    // Because this uses equals, string<10> accepts only another string<10>, never string<5> or the
    // unbounded string.
    return equals(type);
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
    return true;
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
    return false;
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
// CotString
//
  public int getBound() {
    return bound;
  }

  public String getScopedName() {
    return getName();
  }

  public void setName(String name) throws IllegalAccessException {
    throw new IllegalAccessException();
  }

  /** "string", or "string<10>" when bounded. */
  public String getName() {
    // Example: a bound of 10 gives "string<10>", and a bound of 0 gives "string".
    return bound > 0 ? "string<" + bound + ">" : "string";
  }

  public CotTypeDef getCotTypeDef() {
    return null;
  }

  public CotType getCotType() {
    return this;
  }

  /**
   * Consistent with equals, which compares nothing but the class and the bound.
   */
  public int hashCode() {
    return bound;
  }

  public boolean equals(Object obj) {
    // The exact class comparison means an instance of a subclass never equals a CotString, even
    // with the same bound.
    return obj != null && obj.getClass() == getClass() && ((CotString) obj).bound == bound;
  }

  public String toString() {
    return getName();
  }

  public CotString(int bound) {
    // Negative bounds are clamped, so CotString(-3) is the same as the unbounded CotString().
    this.bound = bound > 0 ? bound : 0;
  }

  public CotString() {
    this(0);
  }

  /**
   * "string" or "string<n>"; anything else (another type, a bad bound) gives null.
   */
  public static CotString forName(String name) {
    // "string" and "string<0>" both give bound 0, so they produce equal unbounded types. Any -1
    // from parseBound becomes null.
    int bound = parseBound(name, "string");
    return bound >= 0 ? new CotString(bound) : null;
  }

  /** The bound of "keyword" (0) or "keyword<n>" (n); -1 for anything else. */
  static int parseBound(String name, String keyword) {
    // Outer blanks are trimmed first, so " string " still matches the bare keyword.
    name = name.trim();
    if (name.equals(keyword))
      return 0;
    // A blank between the keyword and "<", as in "string <10>", fails this check and gives -1.
    if (!name.startsWith(keyword + "<") || !name.endsWith(">"))
      return -1;
    try {
      // The number sits between "<" and the final ">". For "string< 10 >", the substring runs from
      // index 7 to 11, giving " 10 ", which is trimmed to 10.
      int n = Integer.parseInt(name.substring(keyword.length() + 1, name.length() - 1).trim());
      // "string<-5>" parses to -5 and is rejected here. "string<>", or a number too large for an
      // int, throws NumberFormatException instead.
      return n >= 0 ? n : -1;
    }
    catch (NumberFormatException e) {
      return -1;
    }
  }
}
