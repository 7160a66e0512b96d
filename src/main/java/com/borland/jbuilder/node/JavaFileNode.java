/*
 * Java source file node whose editor kit and structure classes are loaded by name on first use. As
 * its children it shows the generated files recorded in its properties: each property in the
 * "generated" category holds a path relative to the project's generated directory, which
 * getDisplayChildren resolves into project nodes.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.build.BuildUtil;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodePropertyDescriptor;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.Icon;

/**
 * A Java source file (.java)
 */
public class JavaFileNode extends TextFileNode {
  public static final Icon ICON = BrowserIcons.ICON_FILEJAVA;
  public static final String EXTENSION = "java";
  public static final String PAGE_NAME = ResourceStrings.getString(15);

  /**
   * The list is created only when the first generated entry is found, so a file with none returns
   * the shared empty array.
   */
  public Node[] getDisplayChildren() {
    LinkedList nodes = null;
    Map map = getProperties();
    if (!map.isEmpty()) {
      Iterator iter = map.entrySet().iterator();
      while (iter.hasNext()) {
        Map.Entry entry = (Map.Entry)iter.next();
        String category = ((NodePropertyDescriptor)entry.getKey()).getCategory();
        if (category != null && category.equals("generated")) {
          String relPath = (String)entry.getValue();
          try {
            if (nodes == null)
              nodes = new LinkedList();
            // In a project that is not a JBProject the cast fails, and the exception is caught so
            // the entry is skipped.
            Url classnamesUrl = BuildUtil.getGeneratedDir((JBProject)getProject()).getRelativeUrl(relPath);
            nodes.add(getProject().getNode(classnamesUrl));
          } catch (Exception e) {
            // ignore
          }
        }
      }
    }
    if (nodes == null)
      return Node.EMPTY_ARRAY;
    else
      return (Node[])nodes.toArray(Node.EMPTY_ARRAY);
  }

  public Icon getDisplayIcon() {
    return ICON;
  }

  static Class loadNodeClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  /**
   * The class is cached in a static field shared by all instances, so it is loaded only once.
   */
  public Class getEditorKitClass() {
    return editorKitClass3 == null
           ? editorKitClass3 = loadNodeClass("com.borland.jbuilder.editor.JavaEditorKit")
           : editorKitClass3;
  }
  public Class getTextStructureClass() {
    return structureClass == null
           ? structureClass = loadNodeClass("com.borland.jbuilder.node.java.JavaStructure")
           : structureClass;
  }
  static Class editorKitClass3, structureClass;
  public JavaFileNode(Project project, Node parent, Url url)
  throws DuplicateNodeException {
    super(project, parent, url);
  }
  static Class selfClass; // cached Class
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Registers this node class for the "java" extension with the Java file icon.
    FileNode.registerFileNodeClass("java", ResourceStrings.getString(13),
                                   selfClass == null
                                   ? selfClass = loadNodeClass("com.borland.jbuilder.node.JavaFileNode")
                                   : selfClass, ICON);
  }
}
