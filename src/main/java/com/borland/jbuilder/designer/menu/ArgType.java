package com.borland.jbuilder.designer.menu;

/**
 * One named command-line option of an ArgProcessor.
 */
abstract class ArgType {
  String name;
  boolean set;

  ArgType(String name) {
    this.name = name;
  }

  boolean wasSet() {
    return set;
  }

  /**
   * Takes the option at args[i]; returns the index of the last argument used.
   */
  abstract int take(String[] args, int i) throws Exception;
}
