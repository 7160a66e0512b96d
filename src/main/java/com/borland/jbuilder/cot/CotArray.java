/*
 * Models an array type as a component type plus a declared length, where 0 means no length was
 * given. The forName methods split text such as "long[10]" with parse and resolve the component
 * name, either in one source file or through a file set relative to a Url. They return null if the
 * text has no trailing bracket pair or the component is unknown. Equality, hashing and both names
 * come from the component and length alone. The hint, member, version, repository id and naming
 * operations return empty values or throw IllegalAccessException.
 */
package com.borland.jbuilder.cot;

import com.borland.jbuilder.jot.UserDataCollector;
import com.borland.primetime.vfs.Url;

public class CotArray implements CotType {
  CotType componentType;
  int length;
  Object[] userData;

//
// static API
//

  public static boolean parse(String text, String[] name, int[] length) {
    // Results go out through name[0] and length[0], so callers pass one-element arrays; the return
    // value only tells whether the text ends in a bracket pair.
    if (!text.endsWith("]")) {
      return false;
    }
    int rbrack = text.length() - 1;
    // lastIndexOf picks the final bracket pair, so "long[2][3]" yields name "long[2]" and length
    // 3.
    int lbrack = text.lastIndexOf("[");
    if (lbrack < 0) {
      return false;
    }
    name[0] = text.substring(0, lbrack).trim();
    length[0] = 0;
    // Empty brackets, as in "long[]", skip parsing and keep length 0; text such as "long[x]" also
    // ends with length 0 and still returns true.
    if (rbrack - lbrack > 1) {
      try {
        length[0] = new Integer(text.substring(lbrack + 1, rbrack));
      }
      catch (NumberFormatException e) {
        // an unparsable length leaves the length at 0
      }
    }
    return true;
  }

  public static CotArray forName(String name, CotSourceFile context, int refLine) {
    String[] componentName = new String[1];
    int[] arrayLength = new int[1];
    // A negative parsed length, as in "long[-3]", reaches the constructor, which stores it as 0.
    if (parse(name, componentName, arrayLength)) {
      CotType ct = context.getType(componentName[0]);
      if (ct != null) {
        return new CotArray(ct, arrayLength[0]);
      }
    }
    return null;
  }

  public static CotArray forName(String name, CotFiles context, Url refFile) {
    String[] componentName = new String[1];
    int[] arrayLength = new int[1];
    if (parse(name, componentName, arrayLength)) {
      // Unlike the overload above, the component is looked up relative to refFile within the file
      // set rather than in a single source file.
      CotType ct = context.getType(refFile, componentName[0]);
      if (ct != null) {
        return new CotArray(ct, arrayLength[0]);
      }
    }
    return null;
  }

//
// Object API
//

  public int hashCode() {
    // Consistent with equals: arrays with equal components and the same length hash alike.
    return componentType.hashCode() ^ length;
  }

  public boolean equals(Object obj) {
    if (obj instanceof CotArray) {
      CotArray other = (CotArray) obj;
      return length == other.length && componentType.equals(other.componentType);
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
   * Only an equal array type is assignable.
   */
  public boolean isAssignableFrom(CotType type) {
    return this == type || equals(type);
  }

//
// CotType
//

  public CotType getComponentType() {
    return componentType;
  }

  public int getDeclaredLength() {
    return length;
  }

  public boolean isArray() {
    return true;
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

  public boolean isConst() {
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

  public String getScopedName() {
    // A length of 0 prints as "[]", so text "long[0]" and "long[]" produce the same name and equal
    // objects.
    return componentType.getScopedName() + (length > 0 ? "[" + length + "]" : "[]");
  }

  public void setName(String name) throws IllegalAccessException {
    throw new IllegalAccessException();
  }

  public String getName() {
    return componentType.getName() + (length > 0 ? "[" + length + "]" : "[]");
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

  public CotArray(CotType componentType, int length) {
    this.componentType = componentType;
    // Negative lengths are stored as 0, the same value used for an undeclared length.
    this.length = (length >= 0 ? length : 0);
  }

}
