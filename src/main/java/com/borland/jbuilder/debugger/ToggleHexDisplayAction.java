/*
 * Popup item that switches hex display for a reference tree node. Its tooltip text depends on the
 * mode in effect when the item is built.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleHexDisplayAction extends AbstractAction {
  final ReferenceTreeNode node;
  
  private final DebugJavaProcessTracker tracker;
  
  ToggleHexDisplayAction(ReferenceTreeNode node, DebugJavaProcessTracker tracker) {
    this.node = node;
    this.tracker = tracker;
    putValue("ShortDescription", ReferenceTreeNode.isDisplayInHex(this.node) ? DebuggerStrings.getString(246) : DebuggerStrings.getString(250));
  }
  
  public void actionPerformed(ActionEvent event) {
    // The node's flag is flipped first and then copied to its descriptor so the two agree. The
    // child nodes are then reset, and the tracker refreshes the node so values are shown in the
    // new format.
    ReferenceTreeNode.setDisplayInHexFlag(this.node, !ReferenceTreeNode.isDisplayInHex(this.node));
    (ReferenceTreeNode.getDescriptor(this.node)).setDisplayInHex(ReferenceTreeNode.isDisplayInHex(this.node));
    this.node.resetNodes();
    this.tracker.updateTreeNode(this.node);
  }
}
