package com.borland.jbuilder.designer.menu;

/**
 * A flag option: given on the command line, its value becomes the opposite of its default.
 */
class WordArgType extends ArgType {
  boolean value;

  WordArgType(String name, boolean value) {
    super(name);
    this.value = value;
  }

  int take(String[] args, int i) {
    value = !value;
    set = true;
    return i;
  }
}
