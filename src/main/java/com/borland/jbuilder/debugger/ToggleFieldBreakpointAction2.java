/*
 * Popup item that switches a field breakpoint's access request on or off. It then updates the
 * node's enabled state and its visual breakpoint to match both of the node's requests.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToggleFieldBreakpointAction2 extends AbstractAction {
  final FieldBreakpointTreeNode node;
  
  ToggleFieldBreakpointAction2(FieldBreakpointTreeNode node) {
    this.node = node;
    putValue("ShortDescription", DebuggerStrings.getString(43));
    // The item is disabled when the node is not on its VM or has no access request. Otherwise it
    // shows a check while the access request is enabled.
    if (!FieldBreakpointTreeNode.isOnMachineOf(this.node, this.node.getVirtualMachine()) || FieldBreakpointTreeNode.accessRequestOf(this.node) == null) {
      setEnabled(false);
    } else if (FieldBreakpointTreeNode.accessRequestOf(this.node).isEnabled()) {
      putValue("SmallIcon", BrowserIcons.ICON_CHECKED);
    } 
  }
  
  public void actionPerformed(ActionEvent event) {
    // The constructor's guard is repeated here, so a missing request makes the item return without
    // changing anything.
    if (!FieldBreakpointTreeNode.isOnMachineOf(this.node, this.node.getVirtualMachine()) || FieldBreakpointTreeNode.accessRequestOf(this.node) == null)
      return; 
    FieldBreakpointTreeNode.accessRequestOf(this.node).setEnabled(!FieldBreakpointTreeNode.accessRequestOf(this.node).isEnabled());
    // The node stays enabled while either request is enabled. For example, access off with
    // modification on keeps the node enabled, while access off with no modification request
    // disables it.
    this.node.setEnabled((FieldBreakpointTreeNode.accessRequestOf(this.node).isEnabled() || (FieldBreakpointTreeNode.modificationRequestOf(this.node) != null && FieldBreakpointTreeNode.modificationRequestOf(this.node).isEnabled())));
    this.node.updateVisualBreakpoint();
  }
}
