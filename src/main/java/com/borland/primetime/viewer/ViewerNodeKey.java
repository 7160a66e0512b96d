/*
 * Key that pairs a viewer with a file node by identity; equality compares both references, and the
 * hash combines both.
 */
package com.borland.primetime.viewer;

import com.borland.primetime.node.FileNode;

class ViewerNodeKey {
  private FileNode node;
  private AbstractTextNodeViewer viewer;

  public boolean equals(Object other) {
    if (other instanceof ViewerNodeKey) {
      ViewerNodeKey key = (ViewerNodeKey)other;
      return this.viewer == key.viewer && this.node == key.node;
    } else {
      return false;
    }
  }

  /**
   * Both fields must be non-null here; a key changed by setValue while stored in a hash table
   * would no longer hash to its slot.
   */
  public int hashCode() {
    return this.viewer.hashCode() ^ this.node.hashCode();
  }

  public void setValue(AbstractTextNodeViewer viewer, FileNode node) {
    this.viewer = viewer;
    this.node = node;
  }

  ViewerNodeKey(AbstractTextNodeViewer viewer, FileNode node) {
    this.setValue(viewer, node);
  }
}
