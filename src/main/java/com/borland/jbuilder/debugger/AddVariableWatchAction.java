/*
 * Popup action that adds a reference watch for a variable through the process tracker, attaching
 * it to the active browser. The variable is passed in separately rather than read from the node.
 * The node's descriptor supplies the expression for the watch.
 */
package com.borland.jbuilder.debugger;

import com.borland.jbuilder.info.JBuilderInfo;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.util.Strings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AddVariableWatchAction extends AbstractAction {
  final ReferenceTreeNode node;
  
  private final Variable variable;
  
  private final DebugJavaProcessTracker tracker;
  
  AddVariableWatchAction(ReferenceTreeNode node, Variable variable, DebugJavaProcessTracker tracker) {
    this.node = node;
    this.variable = variable;
    this.tracker = tracker;
    putValue("ShortDescription", Strings.format(DebuggerStrings.getString(86), this.variable.getKind()));
    putValue("SmallIcon", BrowserIcons.ICON_ADDWATCH);
    setEnabled(JBuilderInfo.isProEnabled());
  }
  
  /**
   * The reference-watch flag is set on the node's own descriptor before the duplicate is made, so
   * the copy carries the flag into the new watch. The flag also stays set on the node's descriptor
   * afterwards.
   */
  public void actionPerformed(ActionEvent event) {
    (ReferenceTreeNode.getDescriptor(this.node)).setReferenceWatch(true);
    this.tracker.createWatch(Browser.getActiveBrowser(), ReferenceTreeNode.getDescriptor(this.node).duplicate(ReferenceTreeNode.getDescriptor(this.node).getExpr()), this.variable);
  }
}
