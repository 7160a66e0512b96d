/*
 * Popup action that flips a breakpoint's enabled state in all processes and then marks its project
 * as modified.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnableBreakpointAction extends AbstractAction {
  final BreakpointTreeNode node;
  
  private final DebugJavaProcessTracker tracker;
  
  EnableBreakpointAction(BreakpointTreeNode node, DebugJavaProcessTracker tracker) {
    this.node = node;
    this.tracker = tracker;
    putValue("ShortDescription", DebuggerStrings.getString(46));
    // With a tracker, the action is disabled if the breakpoint cannot be enabled on that tracker's
    // VM; a null tracker skips the check. When enabled, a check icon shows that the breakpoint is
    // currently on.
    if (this.tracker != null && !this.node.isEnableable(this.tracker.virtualMachine())) {
      setEnabled(false);
    } else if (this.node.isBreakpointEnabled()) {
      putValue("SmallIcon", BrowserIcons.ICON_CHECKED);
    } 
  }
  
  public void actionPerformed(ActionEvent event) {
    this.node.enableBreakpointAllProcesses(!this.node.isBreakpointEnabled());
    DebugPropertyGroup.projectModified(this.node.getModel().getProject());
  }
}
