/*
 * Stands for a compiled class file in the project tree, shown with the objects icon at display
 * sequence 600, and supplies a Java-like stub text built by ClassStubSource. The stub is held
 * through a soft reference, so it is built on the first request and rebuilt only after the garbage
 * collector clears it.
 */
package com.borland.jbuilder.node;

import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import java.lang.ref.SoftReference;

import javax.swing.Icon;

public class ClassFileNode extends FileNode {
  public static final String EXTENSION = "class";
  public static final Icon ICON = BrowserIcons.ICON_OBJECTS;

  /**
   * Null until the first getStubSource call; its referent may be cleared under memory pressure.
   */
  private SoftReference stubCache = null;

  static Class loadNodeClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  public int getDisplaySequence() {
    return 600;
  }

  public Icon getDisplayIcon() {
    return ICON;
  }

  /**
   * A missing cache and a cleared one both read as null, and either one triggers a fresh parse of
   * the file at getUrl() and a new soft reference.
   */
  public String getStubSource() {
    String stubSource = null;
    if (stubCache != null) {
      stubSource = (String)stubCache.get();
    }
    if (stubSource == null) {
      stubSource = new ClassStubSource(getUrl()).toString();
      stubCache = new SoftReference(stubSource);
    }
    return stubSource;
  }

  public ClassFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  static Class nodeClass;

  /**
   * Registers only the class extension, loading nodeClass on first use.
   */
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    FileNode.registerFileNodeClass("class", ResourceStrings.getString(2),
        nodeClass == null ? (nodeClass = loadNodeClass("com.borland.jbuilder.node.ClassFileNode")) : nodeClass, ICON);
  }
}
