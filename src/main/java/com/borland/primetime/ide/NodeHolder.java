/*
 * Wraps a node so that converting the holder to text gives the node's display name.
 */
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

class NodeHolder {
  public Node node;

  public NodeHolder(TabSetContentManager tabSetContentManager, Node node) {
    this.node = node;
  }

  public String toString() {
    return node.getDisplayName();
  }
}
