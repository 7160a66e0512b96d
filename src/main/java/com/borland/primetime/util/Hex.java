package com.borland.primetime.util;

/**
 * The sixteen hexadecimal digits, as chars and as (ASCII) bytes.
 */
public class Hex {
  public static final char[] chars = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
  };
  public static final byte[] bytes = {
    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
  };
}
