/*
 * Registered option types are matched in process, which walks the arguments once. A matched
 * option's take consumes its values and returns where to resume; unmatched arguments are kept in
 * order as positional ones.
 */
package com.borland.jbuilder.designer.menu;

import java.util.ArrayList;

/**
 * Command-line parser: the registered options (matched by name, case-insensitively) take their
 * values; every other argument is positional.
 */
class ArgProcessor {
  ArrayList types = new ArrayList();
  ArrayList positional = new ArrayList();

  void add(ArgType type) {
    types.add(type);
  }

  void process(String[] args) throws Exception {
    for (int i = 0; i < args.length; i++) {
      ArgType type = null;
      // When several types share a name, the first one registered wins.
      for (int t = 0; t < types.size() && type == null; t++) {
        if (((ArgType) types.get(t)).name.equalsIgnoreCase(args[i])) {
          type = (ArgType) types.get(t);
        }
      }
      if (type != null) {
        // take returns the last index it used, and the loop's increment steps past it. For
        // example, "-out f" takes indexes 0 and 1 and resumes at 2.
        i = type.take(args, i);
      }
      else {
        positional.add(args[i]);
      }
    }
  }

  int getPositionalArgCount() {
    return positional.size();
  }

  String getPositionalArg(int i) {
    return (String) positional.get(i);
  }
}
