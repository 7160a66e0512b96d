/*
 * Makes C and C++ source files (extensions c, cpp, h and hpp) show as text file nodes that open
 * with an editor kit loaded by class name. The editor kit class and the node class are each looked
 * up by reflection once, kept in static fields, and reused on later calls.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

public class CPPFileNode extends TextFileNode {
  /**
   * Null until first needed; filled by loadNodeClass and reused afterwards.
   */
  static Class editorKitClass;
  static Class nodeClass;

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy lookups below
   * need no throws clause or handler.
   */
  static Class loadNodeClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public Class getEditorKitClass() {
    return editorKitClass == null ? (editorKitClass = loadNodeClass("com.borland.jbuilder.editor.CPPEditorKit")) : editorKitClass;
  }

  public CPPFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  /**
   * The first registration loads nodeClass and the other three reuse it, so all four extensions
   * map to the same node class and the plain text icon; the version arguments are not read.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    FileNode.registerFileNodeClass("c", ResourceStrings.getString(1),
        nodeClass == null ? (nodeClass = loadNodeClass("com.borland.jbuilder.node.CPPFileNode")) : nodeClass, TextFileNode.ICON);
    FileNode.registerFileNodeClass("cpp", ResourceStrings.getString(4),
        nodeClass == null ? (nodeClass = loadNodeClass("com.borland.jbuilder.node.CPPFileNode")) : nodeClass, TextFileNode.ICON);
    FileNode.registerFileNodeClass("h", ResourceStrings.getString(6),
        nodeClass == null ? (nodeClass = loadNodeClass("com.borland.jbuilder.node.CPPFileNode")) : nodeClass, TextFileNode.ICON);
    FileNode.registerFileNodeClass("hpp", ResourceStrings.getString(8),
        nodeClass == null ? (nodeClass = loadNodeClass("com.borland.jbuilder.node.CPPFileNode")) : nodeClass, TextFileNode.ICON);
  }
}
