/*
 * Text file node for .properties files that also implements CopiedResource, registered for the
 * "properties" extension.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.build.CopiedResource;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TextFileNode;
import com.borland.primetime.vfs.Url;

/**
 * A Java properties file (.properties)
 */
public class PropertiesFileNode extends TextFileNode implements CopiedResource {
  public static final String EXTENSION = "properties";

  public PropertiesFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
  }

  static Class loadNodeClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class selfClass; // cached Class
  public static void initOpenTool(byte majorVersion, byte minorVersion) {
    // Registers with the plain text file icon, loading the class by name only on the first call.
    FileNode.registerFileNodeClass("properties", ResourceStrings.getString(21),
                                   selfClass == null
                                   ? selfClass = loadNodeClass("com.borland.jbuilder.node.PropertiesFileNode")
                                   : selfClass,
                                   TextFileNode.ICON);
  }
}
