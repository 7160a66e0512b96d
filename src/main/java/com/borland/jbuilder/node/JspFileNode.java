/*
 * HTML file node type with its own icon, registered for the jsp and shtml extensions according to
 * which editions are enabled. Both registrations share one description and one cached class.
 */
package com.borland.jbuilder.node;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

import javax.swing.Icon;

/**
 * An HTML file; may contain Java
 */
public class JspFileNode extends HTMLFileNode {
  public static final Icon ICON = BrowserIcons.ICON_FILEHTML;
  public static final String EXTENSION = "jsp";
  private static final String FILE_TYPE = ResourceStrings.getString(17);

  public Icon getDisplayIcon() {
    return ICON;
  }

  public JspFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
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
    // jsp files are registered only when isEntEnabled returns true.
    if (JBuilderInfo.isEntEnabled())
      FileNode.registerFileNodeClass("jsp", FILE_TYPE,
                                   selfClass == null
                                   ? selfClass = loadNodeClass("com.borland.jbuilder.node.JspFileNode")
                                   : selfClass, ICON);

    // shtml is registered on its own condition, so either, both or neither extension may be
    // registered. selfClass is loaded at most once between the two.
    if (JBuilderInfo.isProEnabled())
      FileNode.registerFileNodeClass("shtml", FILE_TYPE,
                                     selfClass == null
                                     ? selfClass = loadNodeClass("com.borland.jbuilder.node.JspFileNode")
                                     : selfClass, ICON);
  }
}
