package com.borland.jbuilder.dmm.util;

import com.borland.jbuilder.dmm.Description;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the description of a data module part by any of its keys: its subcomponent, its live
 * instance or its name. A description is registered under its name as well as its key.
 */
public class DescriptionManager {
  Map byKey = new HashMap();

  public void addDescription(Description description, Object key) {
    if (key != null)
      byKey.put(key, description);
    String name = description.getName();
    if (name != null)
      byKey.put(name, description);
  }

  public Description getDescription(Object key) {
    return key == null ? null : (Description)byKey.get(key);
  }

  /** Forgets every key of the description. */
  public void removeDescription(Description description) {
    byKey.values().removeIf(d -> d == description);
  }
}
