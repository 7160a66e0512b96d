/*
 * A DefaultMutableTreeNode carrying a checked flag, false unless given, which CheckTree reads when
 * drawing the box and flips on each toggle.
 */
package com.borland.primetime.ui;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node with a check box (shown by CheckTree).
 */
public class CheckTreeNode extends DefaultMutableTreeNode {

  public CheckTreeNode(Object userObject, boolean checked) {
    super(userObject);
    this.checked = checked;
  }

  public CheckTreeNode(Object userObject) {
    this(userObject, false);
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  protected boolean checked;
}
