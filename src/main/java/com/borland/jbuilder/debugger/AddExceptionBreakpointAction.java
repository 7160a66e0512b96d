/*
 * Toolbar action for the breakpoint tree that asks the tree's model to create a new exception
 * breakpoint, passing the tree, an empty string and the flags true and false as starting values.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.BrowserIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

class AddExceptionBreakpointAction extends AbstractAction {
  final BreakpointTree breakpointTree;

  AddExceptionBreakpointAction(BreakpointTree bt) {
    breakpointTree = bt;
    putValue(Action.SHORT_DESCRIPTION, DebuggerStrings.getString(13));
    putValue(Action.SMALL_ICON, BrowserIcons.ICON_ADDBREAKPOINT);

    //only pro
    setEnabled(JBuilderInfo.isProEnabled());
  }

  public void actionPerformed(ActionEvent evt) {
    breakpointTree.getBreakpointTreeModel().createExceptionBreakpoint(breakpointTree,
        "", true, false);
  }
}
