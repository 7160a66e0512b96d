// Stand-in for the maker's jbcl constraints (com.borland.jbcl.layout.PaneConstraints): a pane's
// name, the pane it splits, the side of that pane it takes, and the share of it.
package com.borland.jbcl.layout;

import java.io.Serializable;

public class PaneConstraints implements Serializable {
  public static final String TOP = "Top";
  public static final String BOTTOM = "Bottom";
  public static final String LEFT = "Left";
  public static final String RIGHT = "Right";
  public static final String ROOT = "Root";

  public String name;
  public String splitComponentName;
  public String position;
  public float proportion;

  public PaneConstraints() {
    this(null, null, ROOT, 0.5f);
  }

  public PaneConstraints(String name, String splitComponentName, String position, float proportion) {
    this.name = name;
    this.splitComponentName = splitComponentName;
    this.position = position;
    this.proportion = proportion;
  }

  public String toString() {
    return "PaneConstraints[" + name + "," + splitComponentName + "," + position + "," + proportion + "]";
  }
}
