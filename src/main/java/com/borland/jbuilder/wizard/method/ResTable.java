/*
 * Supplies the wizard's user-visible strings as an indexed array held by the resource bundle base
 * class. The numeric comments mark each entry's position, so entries must keep their order:
 * inserting one shifts every later index.
 */
package com.borland.jbuilder.wizard.method;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable
    extends StringArrayResourceBundle
{

  public ResTable()
  {
      // Entry 9 takes three numbered placeholders, {0} to {2}, filled in order by the caller.
      strings = new String[] {
          /*  0 */ "All Abstract Methods",
          /*  1 */ "Available methods:",
          /*  2 */ "Could not find class ",
          /*  3 */ "Override Methods...",
          /*  4 */ "All unimplemented Abstract methods will be included when the checkbox is selected.",
          /*  5 */ "Project not JBProject",
          /*  6 */ "Select the methods to override.",
          /*  7 */ "Inherited Classes",
          /*  8 */ "Select class:",
          /*  9 */ "TODO: {0} this {1}{2} method",
          /* 10 */ "implement",
          /* 11 */ "Override",
          /* 12 */ "TODO: Implement this method",
          /* 13 */ "Overrides base class methods in the current class",
          /* 14 */ "Method Wizard",
      };
  }
}
