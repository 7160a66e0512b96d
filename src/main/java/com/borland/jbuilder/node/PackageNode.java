/*
 * Lightweight node standing for a Java package, registered under the type name "Package" so that
 * both project storages can rebuild it from a saved Type. Its children come from the JBProject,
 * and its display name is the last segment of the package name.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import javax.swing.Icon;

/**
 * A virtual directory representing a Java package
 */
public class PackageNode extends LightweightNode {
  public static final String TYPE = "Package";

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Only a JBProject can supply package children, and getDisplayChildren gives an empty array
   * otherwise.
   */
  public boolean hasDisplayChildren() {
    Project project = getProject();
    return project instanceof JBProject;
  }

  public Node[] getDisplayChildren() {
    Project project = getProject();
    if (project instanceof JBProject) {
      return ((JBProject)project).getPackageNodes(getName());
    }
    else {
      return Node.EMPTY_ARRAY;
    }
  }

  public Icon getDisplayIcon() {
    return BrowserIcons.ICON_PACKAGE;
  }

  public int getDisplaySequence() {
    // Sort key used for display ordering against other node kinds.
    return 300;
  }

  /**
   * An empty name shows a resource string. A node with a parent uses the superclass name. A
   * top-level node shows only the last segment, so "com.borland.jbuilder" shows as "jbuilder".
   */
  public String getDisplayName() {
    if (getName() != null && getName().length() == 0) {
      return ResourceStrings.getString(14);
    }
    else if (getParent() != null) {
      return super.getDisplayName();
    }
    else {
      String displayName = getName();
      int lastIndex = displayName.lastIndexOf('.');
      return (lastIndex == -1) ? displayName : displayName.substring(lastIndex + 1);
    }
  }

  public PackageNode(Project project, Node parent, String name) {
    super(project, parent, name);
  }
  static Class selfClass; // cached Class
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Registered under the same string as TYPE.
    LightweightNode.registerLightweightNodeClass("Package",
                     selfClass == null
                     ? selfClass = loadClass("com.borland.jbuilder.node.PackageNode")
                     : selfClass);
  }
}
