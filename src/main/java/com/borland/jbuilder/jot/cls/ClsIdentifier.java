package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotType;

/**
 * Type accessor class
 */

public final class ClsIdentifier implements JotType {

  // message index 7: "Invalid identifier"
  static final String invalidMessage = MessageLookup.getMessage(7);

  private JotClass cachedJotClass;
  private String name;
  private ClsClass owner;

  // JotType interface methods

  /**
   * Get the name of this object with pre-package portion removed.
   * @return name with package portion removed
   */
  public String getShortName() {
    // JotNames strips everything up to the last package separator, so "java.lang.String" gives
    // "String".
    return JotNames.getShortClassName(name);
  }

  public int hashCode() {
    return getName().hashCode();
  }

  /**
   * Compare two name strings
   * @param target Object to compare to
   * @return result of comparing the two names
   */
  public boolean equals(Object target) {
    // Equality is by name against any JotType, not only ClsIdentifier, so a type read from a class
    // file can match one from source with the same name.
    if (!(target instanceof JotType))
      return false;
    String text = getName();
    return text != null && text.equals(((JotType)target).getName());
  }

  public String toString() {
    return name;
  }

  public JotClassSource getJotClassSource() {
    return owner.findSource(name);
  }

  public JotClass getJotClass() {
    // A null lookup result is not cached, so an unresolved class is looked up again on every call.
    if (cachedJotClass == null)
      cachedJotClass = owner.findJotClass(name);
    return cachedJotClass;
  }

  /**
   *
   * @param namex Never used
   * @throws IllegalAccessException Clsobjects are not modifiable
   */
  public void setName(String namex) throws IllegalAccessException {
    throw new IllegalAccessException();
  }

  public String getName() {
    return name;
  }

  ClsIdentifier(Name namex, ClsClass ownerx, ClsClass jotclassx) throws ClsFileError {
    // Every constructor rejects a null or empty name, so name is never null once built.
    if (namex == null || namex.len <= 0)
      throw new ClsFileError(invalidMessage);
    name = namex.toString();
    owner = ownerx;
    // Seeds the cache with an already known class, skipping the owner lookup.
    cachedJotClass = jotclassx;
  }

  ClsIdentifier(Name namex, ClsClass ownerx) throws ClsFileError {
    if (namex == null || namex.len <= 0)
      throw new ClsFileError(invalidMessage);
    name = namex.toString();
    owner = ownerx;
  }

  ClsIdentifier(String namex, ClsClass ownerx) throws ClsFileError {
    if (namex == null || namex.length() <= 0)
      throw new ClsFileError(invalidMessage);
    name = namex;
    owner = ownerx;
  }
}
