/*
 * Copies every entry into a LinkedHashMap beside the inherited table; keys, keySet and entrySet
 * read that map, so listing follows first-insertion order.
 */
package com.borland.primetime.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Properties that are listed and saved in the order they were first put.
 */
public class OrderedProperties extends Properties {
  private LinkedHashMap order = new LinkedHashMap();

  /**
   * Putting an existing key again updates its value but keeps its first position in the order.
   */
  public synchronized Object put(Object key, Object value) {
    order.put(key, value);
    return super.put(key, value);
  }

  /**
   * Sends each entry through put so it also reaches the order map.
   */
  public synchronized void putAll(Map t) {
    for (Object o : t.entrySet()) {
      Map.Entry e = (Map.Entry) o;
      put(e.getKey(), e.getValue());
    }
  }

  public synchronized Object remove(Object key) {
    order.remove(key);
    return super.remove(key);
  }

  public synchronized void clear() {
    order.clear();
    super.clear();
  }

  public synchronized Enumeration keys() {
    return Collections.enumeration(order.keySet());
  }

  /**
   * Read-only view; changes must go through put, remove or clear so both tables stay matching.
   */
  public Set keySet() {
    return Collections.unmodifiableSet(order.keySet());
  }

  public Set entrySet() {
    return Collections.unmodifiableMap(order).entrySet();
  }
}
