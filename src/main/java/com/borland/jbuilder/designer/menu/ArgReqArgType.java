package com.borland.jbuilder.designer.menu;

/**
 * An option followed by a value, which is stored in the given buffer ("-out file").
 */
class ArgReqArgType extends ArgType {
  StringBuffer value;

  ArgReqArgType(String name, StringBuffer value) {
    super(name);
    this.value = value;
  }

  int take(String[] args, int i) throws Exception {
    if (i + 1 >= args.length) {
      throw new Exception(name + " needs a value");
    }
    value.setLength(0);
    value.append(args[i + 1]);
    set = true;
    return i + 1;
  }
}
