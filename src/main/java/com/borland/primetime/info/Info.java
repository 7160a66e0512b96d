package com.borland.primetime.info;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Named text values attached to a licence record (such as the acceptance of its terms).
 */
public class Info implements Serializable {
  public static final long serialVersionUID = 1L;

  private HashMap values = new HashMap();

  public String getValue(String name) {
    return (String) values.get(name);
  }

  /**
   * A null value removes the entry.
   */
  public void setValue(String name, String value) {
    if (value == null) {
      values.remove(name);
    }
    else {
      values.put(name, value);
    }
  }

  Map getValues() {
    return values;
  }
}
