/*
 * Popup action that shows the properties of its tree node's breakpoint in the active browser. A
 * localized string from the debugger strings is passed along.
 */
package com.borland.jbuilder.debugger;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class BreakpointPropertiesAction extends AbstractAction {
  final BreakpointTreeNode node;
  
  BreakpointPropertiesAction(BreakpointTreeNode node) {
    this.node = node;
    putValue("ShortDescription", DebuggerStrings.getString(48));
  }
  
  public void actionPerformed(ActionEvent event) {
    this.node.showBreakpointProperties(Browser.getActiveBrowser(), DebuggerStrings.getString(47));
  }
}
