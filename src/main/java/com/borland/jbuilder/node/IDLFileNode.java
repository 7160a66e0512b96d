/*
 * Registers IDL files with the IDE as text file nodes and gives them an IDL structure view. Both
 * classes are found by name through Class.forName and cached in static fields on first use, so
 * later calls reuse the loaded Class.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

/**
 * A CORBA IDL source file; its structure pane lists modules, interfaces and their members.
 */
public class IDLFileNode extends TextFileNode {
  public static final String EXTENSION = "idl";
  static Class nodeClass;
  static Class structureClass;

  static Class loadNodeClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // A missing class is rethrown as an Error. getTextStructureClass catches it as a Throwable,
      // while initOpenTool lets it propagate.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public IDLFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  /**
   * Falls back to the inherited structure while the IDL structure cannot be loaded.
   */
  public Class getTextStructureClass() {
    try {
      if (structureClass == null) {
        // The cache stays null when loading fails, so each call tries again before falling back.
        structureClass = loadNodeClass("com.borland.jbuilder.node.idl.IDLStructure");
      }
      return structureClass;
    }
    catch (Throwable e) {
      return super.getTextStructureClass();
    }
  }

  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Maps the idl extension to this node class, with a localized description and the plain text
    // icon.
    FileNode.registerFileNodeClass(EXTENSION, ResourceStrings.getString(9),
        nodeClass == null ? (nodeClass = loadNodeClass("com.borland.jbuilder.node.IDLFileNode")) : nodeClass, TextFileNode.ICON);
  }
}
