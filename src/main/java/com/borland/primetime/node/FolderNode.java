/*
 * A project-tree folder for grouping nodes: it shows the folder icon, sorts by display sequence
 * 300 and lets the user rename it.
 */
package com.borland.primetime.node;

import com.borland.primetime.ide.BrowserIcons;

import javax.swing.Icon;

/**
 * A named folder in the project tree that groups other nodes.
 */
public class FolderNode extends LightweightNode implements NodeContainer {
  public static final String TYPE = "Folder";

  public FolderNode(Project project, Node parent, String name) {
    super(project, parent, name);
  }

  public Icon getDisplayIcon() {
    return BrowserIcons.ICON_FOLDER;
  }

  public int getDisplaySequence() {
    return 300;
  }

  public boolean isUserRenamable() {
    return true;
  }

  public static void initOpenTool(byte major, byte minor) {
    // Enters TYPE and this class in LightweightNode's registry; the major and minor arguments go
    // unused.
    LightweightNode.registerLightweightNodeClass(TYPE, FolderNode.class);
  }
}
