/*
 * Holds a tool's name and description and shows them as "name - description", e.g. "javac - Java
 * compiler"; a null part is appended as the text "null".
 */
package com.borland.jbuilder.ide;

class CommandLineToolItem {
  private String description;
  private String name;

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(getName());
    sb.append(" - ");
    sb.append(getDesc());
    return sb.toString();
  }

  public String getDesc() {
    return description;
  }

  public String getName() {
    return name;
  }

  public CommandLineToolItem(CommandLineToolDialog toolDialog, String name,
                             String description) {
    this.name = name;
    this.description = description;
  }
}
