/*
 * Tree leaf that stands for one class, named by its fully qualified name and shown as its short
 * name plus ".class".
 */
package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.ide.BrowserIcons;

class ClassTreeNode
  extends CheckableTreeNode {

  // Jot class name of the node
  String className;

  public boolean isLeaf() { return true; }
  public boolean getAllowsChildren() { return false; }

  public String getClassName() {
    return className;
  }

  /**
   * Equality and the hash code both come only from className, so two nodes for the same class
   * count as one in hash-based collections.
   */
  public boolean equals(Object obj) {
    if(obj instanceof ClassTreeNode) {
      return className.equals(((ClassTreeNode) obj).className);
    }
    else return false;
  }

  public int hashCode() {
    return className.hashCode();
  }

  ClassTreeNode(DeploymentTreePanel aTree, String aClassName) {
    super(aClassName, true);
    className = aClassName;

    // display only unqualified classname, not package specifier
    int dot = className.lastIndexOf('.');
    // "com.x.Bar" is shown as "Bar.class", and "Bar" with no package is shown as "Bar.class" too.
    if (dot != -1)
      displayText = className.substring(dot + 1);
    else
      displayText = className;

    displayText += ".class";
    displayIcon = BrowserIcons.ICON_OBJECTS;
  }
}
