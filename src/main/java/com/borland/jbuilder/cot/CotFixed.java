/*
 * Models a fixed-point type by its digit count and scale, where 0 digits stands for an unsized
 * fixed. forName reads text of the form "fixed<digits,scale>", and the setters clamp negative
 * values to 0. getName writes the same form back, or plain "fixed" when no digits are set. Hint,
 * member, version, repository id and naming operations return empty values or throw
 * IllegalAccessException, and user data is kept through UserDataCollector.
 */
package com.borland.jbuilder.cot;

import com.borland.jbuilder.jot.UserDataCollector;

/**
 * A fixed type with digits and scale
 */
public class CotFixed implements CotType {
  /**
   * Total digit count, never negative; 0 means the size is unspecified and changes how equals and
   * getName behave.
   */
  int digits;
  int scale;
  Object[] userData;

  public int hashCode() {
    // Every fixed hashes alike, since a fixed without digits equals any other fixed.
    return 0;
  }

  public boolean equals(Object obj) {
    // a fixed without digits equals any other fixed
    if (obj instanceof CotFixed) {
      CotFixed other = (CotFixed) obj;
      // Only two sized fixeds compare their numbers: fixed<5,2> equals fixed<5,2> but not
      // fixed<7,3>, while an unsized fixed equals both.
      if (digits > 0 && other.digits > 0) {
        return digits == other.digits && scale == other.scale;
      }
      return true;
    }
    return false;
  }

  public String toString() {
    return getScopedName();
  }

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

  /**
   * Uses the lenient equals, so an unsized fixed accepts any fixed and any fixed accepts an
   * unsized one.
   */
  public boolean isAssignableFrom(CotType type) {
    return this == type || equals(type);
  }

//
// CotType
//

  public CotType getComponentType() {
    return null;
  }

  public boolean isFixed() {
    return true;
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
// CotFixed
//

  public void setScale(int scale) {
    // Zero and negative values both become 0, so setScale(-1) stores 0.
    this.scale = scale > 0 ? scale : 0;
  }

  public int getScale() {
    return scale;
  }

  public void setDigits(int digits) {
    this.digits = digits > 0 ? digits : 0;
  }

  public int getDigits() {
    return digits;
  }

  public String getScopedName() {
    return getName();
  }

  public void setName(String name) throws IllegalAccessException {
    throw new IllegalAccessException();
  }

  public String getName() {
    // Scale is left out of the name when digits is 0, so new CotFixed(0, 4) prints as "fixed" even
    // though getScale() returns 4.
    return digits > 0 ? "fixed<" + digits + "," + scale + ">" : "fixed";
  }

  public CotTypeDef getCotTypeDef() {
    return null;
  }

  public CotType getCotType() {
    return this;
  }

//
// Constructor
//

  public CotFixed(int digits, int scale) {
    setDigits(digits);
    setScale(scale);
  }

  public CotFixed() {
    this(0, 0);
  }

  public static CotFixed forName(String name) {
    // The prefix check alone does not accept a name: text with no angle brackets, including bare
    // "fixed", falls through to null at the end.
    if (!name.startsWith("fixed")) {
      return null;
    }
    int lbracket = name.indexOf('<');
    int rbracket = name.lastIndexOf('>');
    if (lbracket >= 0 && rbracket >= 0) {
      int comma = name.indexOf(",");
      // A bracket pair without a comma, as in "fixed<5>", is rejected.
      if (comma < 0) {
        return null;
      }
      int digits, scale;
      try {
        // For "fixed<5,2>" this reads digits 5 and scale 2; non-numeric parts return null, while
        // negative numbers pass and are clamped to 0 by the constructor's setters.
        digits = new Integer(name.substring(lbracket + 1, comma).trim());
        scale = new Integer(name.substring(comma + 1, rbracket).trim());
      }
      catch (NumberFormatException e) {
        return null;
      }
      return new CotFixed(digits, scale);
    }
    return null;
  }
}
