/*
 * Pro-only action that copies this node's reference into the shared slot and leaves the node
 * itself unchanged.
 */
package com.borland.jbuilder.debugger;

import java.awt.event.ActionEvent;

class ResetReferenceAction extends ProOnlyAction {
  final ReferenceTreeNode node;
  
  ResetReferenceAction(ReferenceTreeNode node) {
    this.node = node;
  }
  
  public void actionPerformed(ActionEvent event) {
    ReferenceTreeNode.setSharedReference(ReferenceTreeNode.getReference(this.node));
  }
}
