/*
 * Resource bundle holding the wizard's visible strings in a positional array. Each entry is
 * reached by index, so reordering changes which text appears; index 2 carries a {0} placeholder
 * for formatting.
 */
package com.borland.jbuilder.wizard.iface;

import com.borland.primetime.util.StringArrayResourceBundle;

public class ResTable extends StringArrayResourceBundle {

  public ResTable() {
    strings = new String[] {"S", "Select class:",
              "TODO: Implement this {0} method",
              "Implement Interface...",
              "TODO: Implement this method",
              "If the interface you would like to implement is not in the listing, check your project's classpath.",
              "Select from the listing of available interfaces to implement. ",
              "Available interfaces:", "I",
              "Project not JBProject",
              "Select a Java interface to implement.",
              "Implements a Java interface in the current class",
              "Interface Wizard"

    };

  }
}
