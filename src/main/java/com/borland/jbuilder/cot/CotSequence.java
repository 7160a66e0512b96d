/*
 * Models an IDL sequence as a component type plus a bound, where 0 means unbounded. parse splits
 * text such as "sequence<long, 10>" into a component name and a bound. Both forName variants
 * resolve that name through a CotSourceFile or CotFiles and return null when parsing or lookup
 * fails. equals, hashCode and both name methods derive from the component and the bound. Setters
 * and addHint throw IllegalAccessException, member and declaration queries return empty or null,
 * and of the is-methods only isSequence reports true.
 */
package com.borland.jbuilder.cot;

import com.borland.jbuilder.jot.UserDataCollector;
import com.borland.primetime.vfs.Url;

/**
 * An implementation of the CotType interface for modeling IDL sequences.
 */
public class CotSequence implements CotType
{
  /**
   * Must be non-null, since hashCode, equals and both name methods dereference it.
   */
  CotType componentType;
  int bound;
 
  /**
   * Results come back in the one-element arrays. It returns true whenever the text starts with
   * "sequence", ends with '>' and contains '<', and false otherwise.
   */
  public static boolean parse(String scopedName, String[] type, int[] bound)
  {
    if (scopedName.startsWith("sequence") && scopedName.endsWith(">")) {
      int start = scopedName.indexOf('<');
      int end = scopedName.length() - 1;

      if (start < 0)
        return false;

      // Preset so that an unparsable bound leaves 0; in that case the text before the comma is
      // still taken as the type, and true is still returned.
      bound[0] = 0;

      String boundary = scopedName.substring(start + 1, end);
      int comma = boundary.lastIndexOf(',');

      // The bound is read after the last comma only when no '>' follows it. So "sequence<long,
      // 10>" gives "long" and 10, while in "sequence<sequence<long, 5> >" the inner comma is
      // ignored, the whole inner sequence becomes the type and the bound is 0.
      if (comma < 0 || comma < boundary.lastIndexOf('>'))
        comma = boundary.length();
      else {
        try {
          bound[0] = new Integer(boundary.substring(comma + 1).trim()).intValue();
        } catch (NumberFormatException nfe) {}
      }

      type[0] = boundary.substring(0, comma).trim();

      return true;
    }
    return false;
  }

  /**
   * Returns the CotSequence object for a scoped sequence
   */  
  public static CotSequence forName(String scopedName, CotSourceFile ca, int line)
  {
    String[] type = new String [1];
    int bound[] = new int [1];

    // Returns null when the text is not a sequence or when ca does not resolve the component name.
    if (CotSequence.parse(scopedName, type, bound)) {
      CotType ct = ca.getType(type[0]);

      if (ct != null)
        return new CotSequence(ct, bound[0]);
    }

    return null;
  }

  /**
   * Returns the CotSequence object for a scoped sequence
   */  
  public static CotSequence forName(String scopedName, CotFiles files, Url url)
  {
    String[] type = new String [1];
    int bound[] = new int [1];

    if (CotSequence.parse(scopedName, type, bound)) {
      CotType ct = files.getType(url, type[0]);

      if (ct != null)
        return new CotSequence(ct, bound[0]);
    }

    return null;
  }

  /**
   * XORs the component hash with the bound, matching equals, which compares exactly these two
   * values.
   */
  public int hashCode() {
    return componentType.hashCode() ^ bound;
  }

  public boolean equals(Object other)
  {
    if (other instanceof CotSequence) {
      CotSequence cs = (CotSequence)other;

      return bound == cs.bound && componentType.equals(cs.componentType);
    }

    return false;
  }

  public String toString() {
    return getScopedName();
  }

  // The following methods of CotHintContainer are not meaningful.
  // getHint returns null, removeHint does nothing, and addHint
  // throws IllegalAccessException.

  public CotHint getHint(String kind)
  {
    return null;
  }

  public CotHint[] getHints()
  {
    return new CotHint[0];
  }

  public void removeHint(CotHint hint)
  {
    return;
  }

  public CotHint addHint(CotMarker marker,  boolean isCxx, String kind, String pragma)
    throws IllegalAccessException
  {
    throw new IllegalAccessException();
  }

  public String getPragmaName()
  {
    return getScopedName();
  }

  /**
   * Starts null, and each addUserData replaces it with whatever UserDataCollector.add returns.
   */
  Object[] userData;

  public Object getUserData(Object key)
  {
    return UserDataCollector.retrieve(userData, key);
  }

  public void addUserData(Object key, Object data)
  {
    userData = UserDataCollector.add(userData, key, data);
  }

  public CotMember getMember(String n)
  {
    return null;
  }

  public CotMember[] getMembers()
  {
    return new CotMember[0];
  }

  public CotMember getDeclaredMember(String n)
  {
    return null;
  }

  public CotMember[] getDeclaredMembers()
  {
    return new CotMember[0];
  }

  public CotFile getDeclaringFile()
  {
    return null;
  }

  public CotType getDeclaringType()
  {
    return null;
  }

  public boolean isAssignableFrom(CotType sub)
  {
    // An equal sequence is assignable too.
    return this == sub || equals(sub);
  }

  public CotType getComponentType()
  {
    return componentType;
  }

  public boolean isFixed() 
  {
    return false;
  }

  public boolean isWString() 
  {
    return false;
  }

  public boolean isString()
  {
    return false;
  }

  public boolean isSequence()
  {
    return true;
  }

  public boolean isArray()
  {
    return false;
  }

  public boolean isAlias()
  {
    return false;
  }

  public boolean isUnion()
  {
    return false;
  }

  public boolean isStruct()
  {
    return false;
  }

  public boolean isEnum()
  {
    return false;
  }

  public boolean isConst()
  {
    return false;
  }

  public boolean isException()
  {
    return false;
  }

  public boolean isValueBox()
  {
    return false;
  }

  public boolean isValue()
  {
    return false;
  }

  public boolean isInterface()
  {
    return false;
  }

  public boolean isModule()
  {
    return false;
  }

  public boolean isPrimitive()
  {
    return false;
  }

  public void setVersion(String version)
    throws IllegalAccessException
  {
    throw new IllegalAccessException();
  }

  public String getVersion()
  {
    return null;
  }

  public void setRepositoryId(String id)
    throws IllegalAccessException
  {
    throw new IllegalAccessException();
  }

  public String getRepositoryId()
  {
    return null;
  }

  /**
   * A bound of 0 or less prints the unbounded form. The ", " layout is read back by parse into the
   * same component name and bound.
   */
  public String getScopedName()
  {
    if (bound > 0)
      return "sequence<" + componentType.getScopedName() + ", " + bound + ">";
    else
      return "sequence<" + componentType.getScopedName() + ">";
  }

  public void setName(String name)
    throws IllegalAccessException
  {
    throw new IllegalAccessException();
  }

  /**
   * Works like getScopedName but uses the component's unscoped name.
   */
  public String getName()
  {
    if (bound > 0)
      return "sequence<" + componentType.getName() + ", " + bound + ">";
    else
      return "sequence<" + componentType.getName() + ">";
  }

  public CotTypeDef getCotTypeDef()
  {
    return null;
  }

  public CotType getCotType()
  {
    return this;
  }


  //----------------------------------------------------------------------
  // Methods that aren't in the CotType interface
  //

  public int getDeclaredLength()
  {
    return bound;
  }

  /**
   * Creates a new CotSequence object
   */
  public CotSequence(CotType componentType, int bound)
  {
    // A bound of 0 or less is treated as unbounded by both name methods.
    this.componentType = componentType;
    this.bound = bound;
  }

}
