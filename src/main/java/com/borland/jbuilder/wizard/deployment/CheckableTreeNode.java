package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.ui.CheckTreeNode;

import javax.swing.Icon;

/**
 * A check box node of the deployment tree, shown by its display text.
 */
class CheckableTreeNode extends CheckTreeNode {

  String displayText;
  Icon displayIcon;

  CheckableTreeNode(Object userObject, boolean checked) {
    super(userObject, checked);
  }

  void setText(String text) {
    displayText = text;
  }

  void setIcon(Icon icon) {
    displayIcon = icon;
  }

  Icon getIcon() {
    return displayIcon;
  }

  /**
   * Unchecks this node and everything below it.
   */
  void deSelect() {
    setChecked(false);
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i) instanceof CheckableTreeNode)
        ((CheckableTreeNode)getChildAt(i)).deSelect();
    }
  }

  public String toString() {
    return displayText != null ? displayText : String.valueOf(getUserObject());
  }
}
