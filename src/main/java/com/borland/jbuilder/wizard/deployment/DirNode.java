package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.ide.BrowserIcons;

/**
 * A directory of the archive ("com/acme"), shown by its last part.
 */
class DirNode extends CheckableTreeNode {

  String dirName;

  DirNode(DeploymentTreePanel tree, String dirName) {
    super(dirName, true);
    this.dirName = dirName;
    displayText = dirName.substring(dirName.lastIndexOf('/') + 1);
    displayIcon = BrowserIcons.ICON_PACKAGE;
  }

  String getDirName() {
    return dirName;
  }

  public boolean isLeaf() {
    return false;
  }
}
