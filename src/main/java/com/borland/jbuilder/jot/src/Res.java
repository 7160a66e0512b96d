package com.borland.jbuilder.jot.src;

/**
 * The messages of the source model, by index.
 */
class Res {

  private static final String[] strings = {
    /* 0 */ "Nothing to parse",
    /* 1 */ "The source cannot be parsed: {0}",
    /* 2 */ "{0} at line {1}"
  };

  static String getString(int index) {
    return strings[index];
  }
}
