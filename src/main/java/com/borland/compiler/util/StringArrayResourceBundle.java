package com.borland.compiler.util;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Resource bundle that returns strings by an int index into {@link #strings}
 * instead of by a String key. Keyed lookups are not supported.
 *
 * Subclasses fill {@link #strings} in their constructor; the array has to be
 * large enough to index into, so unused ids should have a dummy string
 * assigned to them.
 */
public abstract class StringArrayResourceBundle extends ResourceBundle
{
  protected String[] strings;
  protected int end_index;

  public StringArrayResourceBundle()
  {
  }

  /**
   * Always empty, because no String keys exist; every lookup goes through getString(int).
   */
  public Enumeration getKeys()
  {
    Vector dummy = new Vector();
    return dummy.elements();
  }

  public String getString(int key)
  {
    // An id outside 0..strings.length-1 throws ArrayIndexOutOfBoundsException, and a subclass that
    // never fills strings gives NullPointerException.
    return this.strings[key];
  }

  /**
   * Always throws, so inherited keyed lookups fail with MissingResourceException.
   */
  protected Object handleGetObject(String key)
    throws MissingResourceException
  {
    throw new MissingResourceException("Keyed resources not supported",
                                       "StringArrayResourceBundle", key);
  }
}
