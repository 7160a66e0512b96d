package com.borland.jbuilder.jot;

/**
 * Keeps user data as key/value pairs in a flat array: [k0, v0, k1, v1, ...]. A key added again
 * replaces its value.
 */
public class UserDataCollector {

  public static Object[] add(Object[] data, Object key, Object value) {
    if (data != null) {
      for (int i = 0; i < data.length; i += 2) {
        if (data[i].equals(key)) {
          data[i + 1] = value;
          return data;
        }
      }
    }
    int n = data == null ? 0 : data.length;
    Object[] grown = new Object[n + 2];
    if (n > 0)
      System.arraycopy(data, 0, grown, 0, n);
    grown[n] = key;
    grown[n + 1] = value;
    return grown;
  }

  public static Object retrieve(Object[] data, Object key) {
    if (data != null) {
      for (int i = 0; i < data.length; i += 2) {
        if (data[i].equals(key))
          return data[i + 1];
      }
    }
    return null;
  }
}
