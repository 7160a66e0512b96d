/*
 * Wraps a parameter type read from a class file as a JotParameter, with an empty name, no source
 * positions (both -1) and user data kept in a flat key/value array.
 */
package com.borland.jbuilder.jot.cls;

import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.UserDataCollector;

/**
 * A method parameter read from a class file: its type only, the name is empty.
 */
final class ClsParameter implements JotParameter {

  private ClsIdentifier type;
  /**
   * Stays null until the first addUserData call; UserDataCollector grows it by two slots for each
   * new key.
   */
  private Object[] userData;

  ClsParameter(ClsIdentifier type) {
    this.type = type;
  }

  public String getName() {
    return "";
  }

  public JotType getType() {
    return type;
  }

  public String toString() {
    return type.toString();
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
}
