/*
 * Popup action that asks the process tracker to set a breakpoint on the field shown by a reference
 * tree node. Its tooltip text is built from the kind of the node's variable.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AddFieldBreakpointAction extends AbstractAction {
  private final DebugJavaProcessTracker tracker;
  
  final ReferenceTreeNode node;
  
  AddFieldBreakpointAction(ReferenceTreeNode node, DebugJavaProcessTracker tracker) {
    this.node = node;
    this.tracker = tracker;
    putValue("ShortDescription", Strings.format(DebuggerStrings.getString(87), ReferenceTreeNode.getVariable(this.node).getKind()));
    putValue("SmallIcon", BrowserIcons.ICON_ADDBREAKPOINT);
    // The action is enabled only when the tracker supports field breakpoints and the Pro edition
    // is active.
    setEnabled((this.tracker.canCreateFieldBreakpoints() && JBuilderInfo.isProEnabled()));
  }
  
  public void actionPerformed(ActionEvent event) {
    // The cast to FieldVariable means the node's variable must be a field.
    this.tracker.createFieldBreakpoint(((FieldVariable)ReferenceTreeNode.getVariable(this.node)).getField());
  }
}
