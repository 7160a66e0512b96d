/*
 * Pro-only action that applies the reference held in the shared slot to this node. It uses the
 * tracker found for the VM of the node's variable.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

class ReevaluateNodeAction extends ProOnlyAction {
  final ReferenceTreeNode node;
  
  ReevaluateNodeAction(ReferenceTreeNode node) {
    this.node = node;
  }
  
  public void actionPerformed(ActionEvent event) {
    DebugJavaProcessTracker debugJavaProcessTracker = DebugJavaProcessTracker.findTracker(ReferenceTreeNode.getVariable(this.node).virtualMachine());
    ReferenceTreeNode.applyReference(this.node, debugJavaProcessTracker, ReferenceTreeNode.getSharedReference());
  }
}
