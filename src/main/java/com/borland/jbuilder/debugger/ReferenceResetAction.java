/*
 * Pro-only action that saves this node's reference in the shared slot and then applies null to the
 * node through the tracker for its variable's VM.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

class ReferenceResetAction extends ProOnlyAction {
  final ReferenceTreeNode node;
  
  ReferenceResetAction(ReferenceTreeNode node) {
    this.node = node;
  }
  
  public void actionPerformed(ActionEvent event) {
    // The reference is saved before null replaces it, so the reevaluate action can later apply it
    // again.
    ReferenceTreeNode.setSharedReference(ReferenceTreeNode.getReference(this.node));
    DebugJavaProcessTracker debugJavaProcessTracker = DebugJavaProcessTracker.findTracker(ReferenceTreeNode.getVariable(this.node).virtualMachine());
    ReferenceTreeNode.applyReference(this.node, debugJavaProcessTracker, null);
  }
}
