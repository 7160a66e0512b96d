package com.borland.jbuilder.wizard.deployment;

import com.borland.primetime.vfs.Url;

/**
 * A file to deploy: its Url and its path inside the archive.
 */
class FileEntryNode extends CheckableTreeNode {

  Url url;
  String nodeName;

  FileEntryNode(DeploymentTreePanel tree, Url url, String nodeName) {
    super(nodeName, true);
    this.url = url;
    this.nodeName = nodeName;
    displayText = nodeName.substring(nodeName.lastIndexOf('/') + 1);
  }

  Url getUrl() {
    return url;
  }

  String getNodeName() {
    return nodeName;
  }

  public boolean isLeaf() {
    return true;
  }

  public boolean getAllowsChildren() {
    return false;
  }
}
