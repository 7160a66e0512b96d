package com.borland.primetime.info;

/**
 * A key with the describer of its product: one row of the license manager, ordered by product
 * description and then by key.
 */
class DescribedKey implements Comparable {
  final Key key;
  final InfoDescriber describer;

  DescribedKey(Key key, InfoDescriber describer) {
    this.key = key;
    this.describer = describer;
  }

  public int compareTo(Object o) {
    DescribedKey other = (DescribedKey) o;
    String d1 = String.valueOf(describer.getDescription());
    String d2 = String.valueOf(other.describer.getDescription());
    int result = d1.compareTo(d2);
    return (result != 0) ? result : String.valueOf(key.getKey()).compareTo(String.valueOf(other.key.getKey()));
  }
}
