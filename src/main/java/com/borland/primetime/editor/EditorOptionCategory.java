package com.borland.primetime.editor;

import javax.swing.Icon;

/**
 * A group of editor options, shown as one branch with its label and icon on the editor page.
 */
public class EditorOptionCategory {
  private String label;
  private Icon icon;

  public EditorOptionCategory(String label, Icon icon) {
    this.label = label;
    this.icon = icon;
  }

  public String getLabel() {
    return label;
  }

  public Icon getIcon() {
    return icon;
  }

  public String toString() {
    return label;
  }
}
