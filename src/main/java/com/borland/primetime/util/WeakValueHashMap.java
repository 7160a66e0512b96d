package com.borland.primetime.util;

import java.lang.ref.Reference;
import java.util.HashMap;
import java.util.Map;

/**
 * A HashMap where the values are stored as WeakReferences.  Values in this
 * map are eligible for garbage collection when no more references exist to them.
 */
public class WeakValueHashMap extends HashMap
{
  public boolean containsValue(Object value)
  {
    return super.containsValue(new WeakValueReference(value, null));
  }

  public Object put(Object key, Object value)
  {
    // Values are wrapped in WeakValueReference. Only put and get unwrap them, and get returns null
    // once a referent is collected, although its key remains.
    Reference result = (WeakValueReference)super.put(key,
        new WeakValueReference(value, null));
    return result == null ? null : result.get();
  }

  public Object get(Object key)
  {
    Reference result = (WeakValueReference)super.get(key);
    return result == null ? null : result.get();
  }

  public WeakValueHashMap(Map t)
  {
    super(t);
  }

  public WeakValueHashMap(int initialCapacity, float loadFactor)
  {
    super(initialCapacity, loadFactor);
  }

  public WeakValueHashMap(int initialCapacity)
  {
    super(initialCapacity);
  }

  public WeakValueHashMap()
  {
    super();
  }
}
