package com.borland.primetime.util;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Class to hold resources for localization. This class is used
 * when resources are held in arrays and referred to by index numbers.
 */
public abstract class ArrayResourceBundle extends java.util.ResourceBundle {

  /**
   * Loaded from getContents() on first use and kept afterwards.
   */
  private Object[] contents;

  public Enumeration getKeys() {
    if (contents == null) {
      contents = getContents();
    }
    // Keys are decimal indexes, "0" through length-1; an empty array yields no keys.
    Vector keys = new Vector(contents.length);
    for (int i = 0; i < contents.length; i++) {
      keys.addElement(String.valueOf(i));
    }
    return keys.elements();
  }

  /**
   * Get the resource for the given key.
   *
   * @return resource for the given key, or null if the key is out of range
   */
  public Object getObject(int key) {
    if (contents == null) {
      contents = getContents();
    }
    try {
      // Out-of-range keys, negative ones included, return null instead of throwing.
      return contents[key];
    }
    catch (IndexOutOfBoundsException ex) {
      return null;
    }
  }

  protected Object handleGetObject(String key) {
    // A key that is not a decimal integer throws NumberFormatException.
    return getObject(Integer.parseInt(key));
  }

  /**
   * Returns the array of resources held by this bundle.
   * @return Object array of resources, indexed by key.
   */
  protected abstract Object[] getContents();

  /**
   * Returns a Java array containing the localized string names.
   * Note: to maximize performance, callers might consider invoking this method once
   * rather than each time they need an element.
   * @param key int that identifies a Locale resource.
   * @return Java array containing the localized string names.
   */
  public final String[] getStringArray(int key)
                                throws MissingResourceException {
    return (String[])getObject(key);
  }

  /**
   * Returns the localized String.
   * @param key int that identifies a Locale resource.
   * @return String containing the localized resource.
   */
  public final String getString(int key)
                                throws MissingResourceException {
    // An element of another type throws ClassCastException; a missing one returns null.
    return (String)getObject(key);
  }
}
