/*
 * Toolbar action for the breakpoint tree that asks its model to create a new line breakpoint,
 * passing the tree, an empty string, -1 and null as starting values.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class AddLineBreakpointAction extends AbstractAction {
  final BreakpointTree breakpointTree;

  AddLineBreakpointAction(BreakpointTree bt) {
    breakpointTree = bt;
    putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(18));
    putValue(Action.SMALL_ICON, BrowserIcons.ICON_ADDBREAKPOINT);
    // Always enabled, with no edition check.
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent evt) {
    breakpointTree.getBreakpointTreeModel().createLineBreakpoint(breakpointTree,
        "", -1, null);
  }
}
