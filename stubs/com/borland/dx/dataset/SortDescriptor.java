/*
 * Stand-in for the maker's com.borland.dx.dataset.SortDescriptor (not obtainable):
 * the immutable sort order of a data set (key columns, per-key descending, options).
 */
package com.borland.dx.dataset;

import java.io.Serializable;

public class SortDescriptor implements Serializable {
  public static final int CASE_INSENSITIVE = 1;
  public static final int UNIQUE = 2;
  public static final int SORT_AS_INSERTED = 16;

  String indexName;
  String[] keys;
  boolean[] descending;
  String localeName;
  int options;

  public SortDescriptor(String[] keys) {
    this(keys, false, false);
  }

  public SortDescriptor(String[] keys, boolean caseInsensitive, boolean descending) {
    this(null, keys, allOf(keys, descending), null, caseInsensitive ? CASE_INSENSITIVE : 0);
  }

  public SortDescriptor(String indexName, String[] keys, boolean[] descending, String localeName,
                        int options) {
    this.indexName = indexName;
    this.keys = keys == null ? new String[0] : keys;
    this.descending = descending == null ? new boolean[this.keys.length] : descending;
    this.localeName = localeName;
    this.options = options;
  }

  static boolean[] allOf(String[] keys, boolean value) {
    boolean[] b = new boolean[keys == null ? 0 : keys.length];
    java.util.Arrays.fill(b, value);
    return b;
  }

  public String[] getKeys() { return keys; }
  public boolean[] getDescending() { return descending; }
  public int keyCount() { return keys.length; }
  public String getIndexName() { return indexName; }
  public String getLocaleName() { return localeName; }
  public int getOptions() { return options; }

  public boolean isDescending(int key) {
    return key < descending.length && descending[key];
  }

  /** True when the first key sorts descending. */
  public boolean isDescending() {
    return isDescending(0);
  }

  public boolean isCaseInsensitive() { return (options & CASE_INSENSITIVE) != 0; }
  public boolean isUnique() { return (options & UNIQUE) != 0; }
  public boolean isSortAsInserted() { return (options & SORT_AS_INSERTED) != 0; }
}
